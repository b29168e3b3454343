/*
 * Builds the mod's single creative tab, placed after the spawn-egg tab, with the Soul Anchor as
 * its icon and the mod's items listed in a fixed order.
 */
package com.eltetro.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> REGISTER =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "eltetro");

    /**
     * The icon and the contents are lambdas, so item holders are resolved only when the game draws
     * or fills the tab, after items exist.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            REGISTER.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.eltetro"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> new ItemStack(ModItems.SOUL_ANCHOR.get()))
                    .displayItems((params, output) -> {
                        // Entries appear in the tab in the order accepted here; these twelve calls
                        // cover every item holder in ModItems, so a new item must also be added to
                        // this list to show up.
                        output.accept(ModItems.SOULBINDING_ALTAR.get());
                        output.accept(ModItems.SOUL_ANCHOR.get());
                        output.accept(ModItems.CLEANSING_CHALICE.get());
                        output.accept(ModItems.SOUL_EMBER.get());
                        output.accept(ModItems.SOUL_SHARD.get());
                        output.accept(ModItems.STRAIN_POULTICE.get());
                        output.accept(ModItems.FATE_COIN.get());
                        output.accept(ModItems.PACT_ARMBAND.get());
                        output.accept(ModItems.WHETSTONE_CHARM.get());
                        output.accept(ModItems.WARDEN_BULWARK.get());
                        output.accept(ModItems.SEEKERS_PRISM.get());
                        output.accept(ModItems.SOULFORGE_LOCKET.get());
                    })
                    .build());
}
