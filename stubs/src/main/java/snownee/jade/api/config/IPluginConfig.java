// Stand-in for snownee.jade.api.config.IPluginConfig, which this project cannot fetch.
package snownee.jade.api.config;

import net.minecraft.resources.ResourceLocation;

public interface IPluginConfig {
    boolean get(ResourceLocation key);
}
