// Stand-in for snownee.jade.api.IToggleableProvider, which this project cannot fetch.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IToggleableProvider {
    ResourceLocation getUid();
}
