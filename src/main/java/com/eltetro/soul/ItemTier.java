package com.eltetro.soul;

import com.eltetro.config.SoulboundConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Rank of a soul-bound weapon, with its own custom color and configured
 * bind, reforge and unbind costs.
 *
 * <p>The tier name is persisted on the bond ({@code SoulBindingData.tier}).</p>
 */
public enum ItemTier {

    COMMON(0xBFC7CE, "Common", 0),
    RARE(0x4CD6DE, "Rare", 1),
    LEGENDARY(0xFFC64A, "Legendary", 2),
    MYTHICAL(0xE85CFF, "Mythical", 3);

    /**
     * Mirror the constructor colors and must be updated alongside them.
     */
    public static final int COMMON_RGB = 0xBFC7CE;
    public static final int RARE_RGB = 0x4CD6DE;
    public static final int LEGENDARY_RGB = 0xFFC64A;
    public static final int MYTHICAL_RGB = 0xE85CFF;

    private final int rgb;
    private final String displayName;
    /** Ordinal tier strength (Common=0 … Mythical=3). */
    private final int statLevel;

    ItemTier(int rgb, String displayName, int statLevel) {
        this.rgb = rgb;
        this.displayName = displayName;
        this.statLevel = statLevel;
    }

    public int rgb() { return rgb; }
    public TextColor color() { return TextColor.fromRgb(rgb); }
    public String displayName() { return displayName; }
    /** Ordinal tier strength: Common=0, Rare=1, Legendary=2, Mythical=3. */
    public int statLevel() { return statLevel; }

    public int bindSeconds() {
        return switch (this) {
            case COMMON -> SoulboundConfig.BIND_COMMON.get();
            case RARE -> SoulboundConfig.BIND_RARE.get();
            case LEGENDARY -> SoulboundConfig.BIND_LEGENDARY.get();
            case MYTHICAL -> SoulboundConfig.BIND_MYTHICAL.get();
        };
    }

    public int unbindSeconds() {
        // Half the bind time, at least one second; e.g. 5 s gives 2 s and 1 s gives 1 s.
        return Math.max(1, bindSeconds() / 2);
    }

    /** Configured number of diamond blocks needed to reforge at this tier. */
    public int reforgeDiamondBlocks() {
        return switch (this) {
            case COMMON -> SoulboundConfig.REFORGE_DB_COMMON.get();
            case RARE -> SoulboundConfig.REFORGE_DB_RARE.get();
            case LEGENDARY -> SoulboundConfig.REFORGE_DB_LEGENDARY.get();
            case MYTHICAL -> SoulboundConfig.REFORGE_DB_MYTHICAL.get();
        };
    }

    public UnbindCost unbindCost() {
        return switch (this) {
            case COMMON -> cost(SoulboundConfig.COST_COMMON_ITEM.get(), SoulboundConfig.COST_COMMON_AMT.get());
            case RARE -> cost(SoulboundConfig.COST_RARE_ITEM.get(), SoulboundConfig.COST_RARE_AMT.get());
            case LEGENDARY -> cost(SoulboundConfig.COST_LEGENDARY_ITEM.get(), SoulboundConfig.COST_LEGENDARY_AMT.get());
            case MYTHICAL -> cost(SoulboundConfig.COST_MYTHICAL_ITEM.get(), SoulboundConfig.COST_MYTHICAL_AMT.get());
        };
    }

    private static UnbindCost cost(String id, int amt) {
        // An unparsable or unregistered configured id falls back to diamonds.
        Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(id)).orElse(Items.DIAMOND);
        return new UnbindCost(item, amt);
    }

    /**
     * Base tier of a soul-bindable vanilla item, from a coarse material
     * mapping. Returns {@code null} for anything not soul-bindable or not
     * matched by the mapping.
     */
    public static ItemTier baseOf(Item item) {
        // Anything SoulItemType does not recognise is rejected before the name checks.
        if (SoulItemType.of(item) == null) return null;
        ResourceLocation rl = BuiltInRegistries.ITEM.getKey(item);
        // Checks run in order: the netherite and listed legendary items first, so a netherite
        // sword is LEGENDARY before the _SWORD suffix test can make it COMMON.
        String n = rl.getPath().toUpperCase(java.util.Locale.ROOT);
        if (n.startsWith("NETHERITE_") || item == Items.TRIDENT
                || item == Items.TOTEM_OF_UNDYING || item == Items.MACE || item == Items.ELYTRA) return LEGENDARY;
        // Diamond tools reach here only after the netherite check has failed.
        if (n.startsWith("DIAMOND_") || item == Items.SHIELD || item == Items.FISHING_ROD
                || item == Items.SPYGLASS || item == Items.WRITABLE_BOOK) return RARE;
        boolean common = n.endsWith("_SWORD") || n.endsWith("_PICKAXE") || n.endsWith("_AXE")
                || n.endsWith("_HOE") || n.endsWith("_SHOVEL")
                || item == Items.BOW || item == Items.CROSSBOW
                || item == Items.TORCH || item == Items.COMPASS
                || item == Items.SHEARS || item == Items.FLINT_AND_STEEL;
        // Bindable items that no rule matches yield null.
        return common ? COMMON : null;
    }

    /** Parse a persisted tier name, falling back to {@code fallback} for old/missing data. */
    public static ItemTier fromString(String name, ItemTier fallback) {
        if (name == null) return fallback;
        // Case-sensitive enum name; unknown names return the fallback.
        try { return ItemTier.valueOf(name); } catch (IllegalArgumentException e) { return fallback; }
    }

    /** @param amount 0 or less = free unbind. */
    public record UnbindCost(Item item, int amount) {
        public boolean isFree() { return amount <= 0; }

        public ItemStack stack() {
            return new ItemStack(item, amount);
        }

        public String pretty() {
            // Zero or negative amounts read as free; plural adds a plain "s", e.g. "3 Diamonds".
            if (amount <= 0) return "free";
            return amount + " " + new ItemStack(item).getHoverName().getString()
                    + (amount == 1 ? "" : "s");
        }
    }
}
