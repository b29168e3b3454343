// Stand-in for net.neoforged.neoforge.client.extensions.common.IClientItemExtensions, which this project cannot fetch.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import org.jetbrains.annotations.Nullable;

public interface IClientItemExtensions {
    /** The item's custom renderer; null here means the plain item model (no stand-in renderer exists). */
    @Nullable default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
