// Stand-in for net.minecraft.world.item.component.ItemLore, which this project cannot fetch.
package net.minecraft.world.item.component;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

public record ItemLore(List<Component> lines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    /**
     * No 256-line cap here, unlike the library codec.
     */
    public static final Codec<ItemLore> CODEC = ComponentSerialization.FLAT_CODEC.listOf().xmap(ItemLore::new, ItemLore::lines);

    public ItemLore { lines = List.copyOf(lines); }
}
