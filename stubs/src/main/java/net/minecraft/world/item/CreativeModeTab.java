// Stand-in for net.minecraft.world.item.CreativeModeTab, which this project cannot fetch.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

/** A registered creative tab; the stand-in has no creative inventory, so the builder keeps nothing of what it is given. */
public class CreativeModeTab {
    private CreativeModeTab() { }

    public static Builder builder() { return new Builder(); }

    public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider holders) { }

    @FunctionalInterface
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    @FunctionalInterface
    public interface Output { void accept(ItemLike item); }

    public static class Builder {
        public Builder title(Component title) { return this; }
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { return this; }

        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) { return this; }

        public CreativeModeTab build() { return new CreativeModeTab(); }
    }
}
