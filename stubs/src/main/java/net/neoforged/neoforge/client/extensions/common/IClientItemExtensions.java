// Stand-in for net.neoforged.neoforge.client.extensions.common.IClientItemExtensions, which this project cannot fetch.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    static IClientItemExtensions of(ItemStack stack) { return of(stack.getItem()); }

    static IClientItemExtensions of(Item item) { return RegisterClientExtensionsEvent.ITEMS.getOrDefault(item, DEFAULT); }

    /** The item's custom renderer; null here means the plain item model (no stand-in renderer exists). */
    @Nullable default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
