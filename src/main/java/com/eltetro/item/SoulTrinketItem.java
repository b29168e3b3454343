/*
 * Models four wearable trinkets with a single item class, each instance fixed to one Kind. Kind
 * supplies the soul category a trinket applies to, its model id (which also serves as the item id
 * passed to the base class), and its tooltip text. This class only describes the trinket. It
 * carries no use behaviour, and the tooltip warns when the Curios mod is not loaded.
 */
package com.eltetro.item;

import com.eltetro.SBRef;
import com.eltetro.compat.curios.CuriosCompat;
import com.eltetro.soul.SoulItemType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

/**
 * Soul Trinket — a wearable accessory (Curios slot) tied to a {@link SoulItemType} category.
 *
 * <p>A single class models all four trinkets via {@link Kind}, which fixes each one's category gate,
 * its model, and its tooltip blurb. Inert without Curios.
 */
public class SoulTrinketItem extends GeoItemBase {

    /**
     * The order of the constructor arguments matches the order of the fields declared below.
     */
    public enum Kind {
        // (title, category gate, model, blurb)
        WHETSTONE("Duelist's Whetstone", SoulItemType.Category.WEAPON, "whetstone_charm",
                "Weapon souls hit harder — bigger ultimates, shorter cooldowns."),
        BULWARK("Warden's Bulwark", SoulItemType.Category.ARMOR, "warden_bulwark",
                "Armor souls endure — less damage taken, a longer milestone strike window."),
        PRISM("Seeker's Prism", SoulItemType.Category.OTHER, "seekers_prism",
                "Utility souls reach further — wider scouting, quicker minor abilities."),
        /**
         * A null category makes this trinket apply to souls of every category.
         */
        LOCKET("Soulforge Locket", null, "soulforge_locket",
                "Any soul grows faster — more Soul XP from kills, a small cut to every cooldown.");

        public final String title;
        public final SoulItemType.Category category;   // null = any category
        /**
         * The same string is passed to SBRef.id as the item's id in the constructor.
         */
        public final String model;
        public final String blurb;

        Kind(String title, SoulItemType.Category category, String model, String blurb) {
            this.title = title;
            this.category = category;
            this.model = model;
            this.blurb = blurb;
        }
    }

    /**
     * Set once in the constructor, and read through kind().
     */
    private final Kind kind;

    public SoulTrinketItem(Kind kind, Item.Properties props) {
        // Stacks to 1 at rare rarity, and the id comes from the Kind's model string.
        super(props.stacksTo(1).rarity(Rarity.RARE), SBRef.id(kind.model));
        this.kind = kind;
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // Only the blurb is shown here, while the title stays unused by the tooltip.
        lines.add(Component.literal(kind.blurb).withStyle(ChatFormatting.GRAY));
        lines.add(Component.empty());
        lines.add(Component.literal("Wear in a Soul Charm slot (Curios).").withStyle(ChatFormatting.DARK_GRAY));
        // The warning line is added only when CuriosCompat reports that Curios is absent.
        if (!CuriosCompat.loaded()) {
            lines.add(Component.literal("Requires the Curios mod — inert without it.").withStyle(ChatFormatting.RED));
        }
    }
}
