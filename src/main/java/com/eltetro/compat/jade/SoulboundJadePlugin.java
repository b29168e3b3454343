/*
 * Adds Soulbinding Altar details to Jade's block tooltip. registerClient binds the single
 * AltarComponent instance to AltarBlock, and Jade then calls appendTooltip for that block, which
 * reads the altar block entity's attuned biome and ritual status and turns them into styled text
 * lines.
 */
package com.eltetro.compat.jade;

import com.eltetro.SBRef;
import com.eltetro.ritual.AltarBlock;
import com.eltetro.ritual.AltarBlockEntity;
import com.eltetro.soul.AltarBiome;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * Jade / Waila integration — the Soulbinding Altar's block entity exposes
 * its attuned biome (and its ritual status line) to any Jade tooltip.
 */
@WailaPlugin
public class SoulboundJadePlugin implements IWailaPlugin {

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Registration is keyed on the block class, yet appendTooltip still checks the block
        // entity type, because the block and its block entity are separate objects.
        registration.registerBlockComponent(AltarComponent.INSTANCE, AltarBlock.class);
    }

    /** Shows what an altar is attuned to and how it is working. */
    public static final class AltarComponent implements IBlockComponentProvider {

        public static final AltarComponent INSTANCE = new AltarComponent();
        private static final ResourceLocation UID = SBRef.id("altar");

        @Override
        public ResourceLocation getUid() {
            return UID;
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            // A missing or different block entity adds nothing at all, not even the status line.
            if (!(accessor.getBlockEntity() instanceof AltarBlockEntity be)) return;
            AltarBiome biome = be.getBiome();
            // An unattuned altar gets one grey line and no signature list.
            if (biome == null) {
                tooltip.add(Component.literal("Unattuned \u2014 never yields Mythical")
                        .withStyle(ChatFormatting.GRAY));
            } else {
                tooltip.add(Component.literal("Attuned: ").withStyle(ChatFormatting.GRAY)
                        .append(Component.literal(biome.displayName()).withStyle(ChatFormatting.LIGHT_PURPLE)));
                StringBuilder sig = new StringBuilder();
                for (SoulItemType t : biome.signatureTypes()) {
                    // The separator is empty only before the first name, so two types give "A, B";
                    // each name is the registry path of the type's item passed through
                    // SoulItem.pretty, and an empty list leaves just "Signature: ".
                    sig.append(sig.isEmpty() ? "" : ", ")
                            .append(SoulItem.pretty(BuiltInRegistries.ITEM.getKey(t.item).getPath()));
                }
                tooltip.add(Component.literal("Signature: " + sig).withStyle(ChatFormatting.DARK_GRAY));
            }
            // The status line is independent of attunement and is skipped when null or empty.
            String status = be.getRitualStatus();
            if (status != null && !status.isEmpty()) {
                tooltip.add(Component.literal("\u2726 " + status).withStyle(ChatFormatting.AQUA));
            }
        }
    }
}
