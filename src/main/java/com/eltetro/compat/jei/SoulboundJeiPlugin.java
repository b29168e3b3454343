/*
 * Registers JEI ingredient info pages that explain the binding flow. JEI finds the class through
 * its annotation, asks for its UID, then calls registerRecipes once. registerRecipes adds fixed
 * text pages for the altar, the catalysts, the armband and the charms, then one generated page for
 * each SoulItemType constant. The helpers info, soulInfo and biomeSummary only build Component
 * arrays or lines and keep no state.
 */
package com.eltetro.compat.jei;

import com.eltetro.SBRef;
import com.eltetro.ability.minor.Minors;
import com.eltetro.registry.ModItems;
import com.eltetro.soul.AltarBiome;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItemType;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * JEI integration — surfaces the binding flow as item info pages:
 *  - every soulbindable -> its exact minor / passives / ultimates,
 *  - the Soulbinding Altar -> the ritual walkthrough + biome attunement,
 *  - ritual catalysts -> what they do.
 *
 * Discovered by JEI via the {@link JeiPlugin} annotation.
 */
@JeiPlugin
public class SoulboundJeiPlugin implements IModPlugin {

    /**
     * JEI uses this id to tell this plugin apart from others.
     */
    private static final ResourceLocation UID = SBRef.id("jei");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    /**
     * Each string becomes its own literal Component, so one argument is one line on the page,
     * attached to a fresh stack of the item.
     */
    private static void info(IRecipeRegistration reg, Item item, String... lines) {
        Component[] c = new Component[lines.length];
        for (int i = 0; i < lines.length; i++) c[i] = Component.literal(lines[i]);
        reg.addIngredientInfo(new ItemStack(item), VanillaTypes.ITEM_STACK, c);
    }

    /**
     * The altar page is added directly rather than through info because its last line is a styled
     * Component from biomeSummary, not a plain string.
     */
    @Override
    public void registerRecipes(IRecipeRegistration reg) {
        // ---- The Soulbinding ritual ----
        reg.addIngredientInfo(new ItemStack(ModItems.SOULBINDING_ALTAR.get()), VanillaTypes.ITEM_STACK,
                Component.literal("The Soulbinding Altar. Right-click to open its screen: a bind slot, an unbind slot and a Re-forge button."),
                Component.literal("Binding is a single uninterrupted channel \u2014 the only cost is time. Stay within 30 blocks and wait. Straying pauses it; dying cancels it."),
                Component.literal("Attune an altar to a biome with /soulbound altar give <biome> \u2014 binding that biome's signature item there has a chance to forge it Mythical."),
                biomeSummary());

        // ---- The recipe catalysts ----
        info(reg, ModItems.SOUL_ANCHOR.get(),
                "Right-click to consume: your hidden lifetime bind cap rises by 1 (up to 3 times).",
                "Nether Star centre, Netherite Ingots on the edges, Diamond Blocks in the corners.");
        // All numbers on these pages (20 and 200 Soul XP, 15%, 32 blocks and the like) are string
        // literals, so a change to those mechanics needs a matching edit here.
        info(reg, ModItems.CLEANSING_CHALICE.get(),
                "Right-click while Cursed to break the curse and return to the altar's path; curse level resets to 0. Inert on an uncursed soul.",
                "Golden Apple centre, Ghast Tears on the edges, Honey Bottles in the corners.");
        info(reg, ModItems.SOUL_EMBER.get(),
                "A Soul XP battery. Sneak + right-click to siphon 20 Soul XP out of your bound item (holds 200); right-click to pour it all into whatever bound item you hold."
                        , "Carry XP between deaths, or move it to a different soul item. Glowstone Dust + Blaze Powder + Soul Soil + Echo Shard.");
        info(reg, ModItems.SOUL_SHARD.get(),
                "Drops when a player kills a soulbound player \u2014 it holds 15% of the victim's Soul XP (they keep the rest)."
                        , "Right-click to pour it into your own bound item, or sneak + right-click to bank it in a carried Soul Ember. No recipe.");
        info(reg, ModItems.STRAIN_POULTICE.get(),
                "Right-click to clear one stack of Soul Strain (the stacking cooldown / damage penalty from repeated deaths).",
                "Bone Meal + Clay Ball + Honey Bottle + Glow Berries -> 3.");
        info(reg, ModItems.FATE_COIN.get(),
                "Right-click and your NEXT ultimate becomes a random different one from your pool \u2014 one cast only. The coin is consumed; your bound item is never changed.",
                "Gold Ingots ringing an Echo Shard.");
        // This registration does not check CuriosCompat.loaded(), so the armband and charm pages
        // are added whether Curios is present or not.
        info(reg, ModItems.PACT_ARMBAND.get(),
                "Worn in the Curios arm slot. Two bound players each wear one, then sneak + right-click each other to form an Ally Soul Pact."
                        , "While linked and within 32 blocks: 25% shared kill XP, -10% incoming damage, and Soul Resonance on synced ultimates.",
                "Leather + String + Amethyst Shard + Gold Ingot. Needs the Curios mod.");
        // ---- The Soul Charms (Curios trinkets) ----
        info(reg, ModItems.WHETSTONE_CHARM.get(),
                "Soul Charm trinket (Curios). While worn, WEAPON souls get +15% ultimate damage and -10% cooldowns.");
        info(reg, ModItems.WARDEN_BULWARK.get(),
                "Soul Charm trinket (Curios). While worn, ARMOR souls take -12% damage and get a +25% milestone strike window.");
        info(reg, ModItems.SEEKERS_PRISM.get(),
                "Soul Charm trinket (Curios). While worn, UTILITY souls get +40% scout range and -10% minor cooldown.");
        info(reg, ModItems.SOULFORGE_LOCKET.get(),
                "Soul Charm trinket (Curios). While worn, ANY soul gets +20% Soul XP from kills and -5% off every cooldown.");

        // ---- Every soulbindable: exact minor / passives / ultimates ----
        for (SoulItemType t : SoulItemType.values()) {
            // Every SoulItemType constant yields one page, keyed to that constant's item.
            reg.addIngredientInfo(new ItemStack(t.item), VanillaTypes.ITEM_STACK, soulInfo(t));
        }
    }

    /**
     * Lines come out in a fixed order: rarity, minor key, passive header and passives, then
     * ultimate header and ultimates; an empty ability list leaves only its header.
     */
    private static Component[] soulInfo(SoulItemType t) {
        List<Component> out = new ArrayList<>();
        // An item with no base tier shows "?" instead of a rarity name.
        ItemTier base = ItemTier.baseOf(t.item);
        out.add(Component.literal("Soulbindable \u00b7 base rarity " + (base == null ? "?" : base.displayName()))
                .withStyle(ChatFormatting.GRAY));
        out.add(Component.literal("MINOR KEY \u2014 " + Minors.blurb(t)).withStyle(ChatFormatting.AQUA));
        out.add(Component.literal("PASSIVE \u2014 choose one at bind:").withStyle(ChatFormatting.AQUA));
        for (SoulItemType.Ability a : t.passives) {
            out.add(Component.literal(" \u25c6 " + a.name() + " \u2014 " + a.description()));
        }
        out.add(Component.literal("ULTIMATE \u2014 fate picks one:").withStyle(ChatFormatting.LIGHT_PURPLE));
        for (SoulItemType.Ability a : t.ultimates) {
            out.add(Component.literal(" \u25c6 " + a.name() + " \u2014 " + a.description()));
        }
        // The list is copied into an array sized to its contents, the varargs form
        // addIngredientInfo takes.
        return out.toArray(Component[]::new);
    }

    /**
     * The separator goes before every biome except the first, so biomes A, B and C give "Biomes: A
     * ·  B  ·  C", and with no biomes the line is just "Biomes: ".
     */
    private static Component biomeSummary() {
        StringBuilder sb = new StringBuilder("Biomes: ");
        boolean first = true;
        for (AltarBiome b : AltarBiome.values()) {
            if (!first) sb.append("  \u00b7  ");
            first = false;
            sb.append(b.displayName());
        }
        return Component.literal(sb.toString()).withStyle(ChatFormatting.DARK_GRAY);
    }
}
