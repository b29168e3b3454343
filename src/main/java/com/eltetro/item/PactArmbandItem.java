/*
 * Implements a single pact armband whose look and tooltip reflect whether the stack carries a
 * PACT_LINK data component. isFoil adds the glint exactly when that component is present.
 * appendHoverText shows the linked partner's name, or pairing instructions when there is no link.
 * It adds a warning when CuriosCompat reports that Curios is not loaded.
 */
package com.eltetro.item;

import com.eltetro.SBRef;
import com.eltetro.compat.curios.CuriosCompat;
import com.eltetro.pact.PactLink;
import com.eltetro.registry.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

/** Pact armband (GeckoLib model), worn in the Curios arm slot; glints once it carries a {@link PactLink}. */
public class PactArmbandItem extends GeoItemBase {

    public PactArmbandItem(Properties props) {
        // Stacks to 1 because each armband carries its own link component.
        super(props.stacksTo(1).rarity(Rarity.RARE), SBRef.id("pact_armband"));
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint depends only on whether the component exists, not on what it contains.
        return stack.has(ModDataComponents.PACT_LINK.get());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("\"Two threads, knotted once, pull as one.\"")
            .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        lines.add(Component.empty());

        // A null result means the stack has no link and is treated as unbound.
        PactLink link = stack.get(ModDataComponents.PACT_LINK.get());
        if (link != null) {
            // If partnerName is empty, the tooltip falls back to "an ally" instead of printing a
            // blank name.
            lines.add(Component.literal("Linked to ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(link.partnerName().isEmpty() ? "an ally" : link.partnerName())
                    .withStyle(ChatFormatting.LIGHT_PURPLE)));
        } else {
            lines.add(Component.literal("Unbound — wear it, then sneak + right-click")
                .withStyle(ChatFormatting.GRAY));
            lines.add(Component.literal("an ally who is also wearing one.")
                .withStyle(ChatFormatting.GRAY));
        }
        lines.add(Component.empty());
        lines.add(Component.literal("Wear in the Arm slot (Curios).").withStyle(ChatFormatting.DARK_GRAY));
        // The red warning is shown only when CuriosCompat.loaded() returns false. The slot hint
        // above it is always shown.
        if (!CuriosCompat.loaded()) {
            lines.add(Component.literal("Requires the Curios mod — inert without it.")
                .withStyle(ChatFormatting.RED));
        }
    }
}
