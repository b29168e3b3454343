package com.eltetro.soul;

import java.util.EnumSet;
import java.util.Set;

/**
 * The eight altar biome realms. Each has a display name, a tint and the
 * item types that count as its signature items.
 */
public enum AltarBiome {

    SWAMP("Swamp", 0x6FB06E, EnumSet.of(
            SoulItemType.HOE,
            SoulItemType.SHOVEL
    )),
    FLOWER_PLAINS("Flower Plains", 0xFFB8DC, EnumSet.of(
            SoulItemType.BOW,
            SoulItemType.CROSSBOW,
            SoulItemType.IRON_SWORD,
            SoulItemType.SHEARS
    )),
    SNOWY_MOUNTAIN("Snowy Mountain", 0xD6EEFF, EnumSet.of(
            SoulItemType.DIAMOND_PICKAXE,
            SoulItemType.IRON_PICKAXE,
            SoulItemType.MACE
    )),
    SPRUCE_FOREST("Spruce Forest", 0x4FC79E, EnumSet.of(
            SoulItemType.DIAMOND_AXE,
            SoulItemType.DIAMOND_SWORD
    )),
    WATER("Water", 0x7AC6FF, EnumSet.of(
            SoulItemType.TRIDENT,
            SoulItemType.FISHING_ROD
    )),
    NETHER("Nether", 0xFF8C63, EnumSet.of(
            SoulItemType.NETHERITE_SWORD,
            SoulItemType.NETHERITE_AXE
    )),
    MUSHROOM_FIELDS("Mushroom Fields", 0xE0B4C6, EnumSet.of(
            SoulItemType.TOTEM,
            SoulItemType.TORCH,
            SoulItemType.COMPASS,
            SoulItemType.BOOK_AND_QUILL,
            SoulItemType.FLINT_AND_STEEL
    )),
    JUNGLE("Jungle", 0x8FE08F, EnumSet.of(
            SoulItemType.HELMET,
            SoulItemType.CHESTPLATE,
            SoulItemType.LEGGINGS,
            SoulItemType.BOOTS,
            SoulItemType.SHIELD,
            SoulItemType.SPYGLASS,
            SoulItemType.ELYTRA
    ));

    /**
     * These constants repeat the tint passed to each constant and must be kept equal to it by
     * hand; tint() reads the constructor value, not these.
     */
    public static final int SWAMP_TINT = 0x6FB06E;
    public static final int FLOWER_PLAINS_TINT = 0xFFB8DC;
    public static final int SNOWY_MOUNTAIN_TINT = 0xD6EEFF;
    public static final int SPRUCE_FOREST_TINT = 0x4FC79E;
    public static final int WATER_TINT = 0x7AC6FF;
    public static final int NETHER_TINT = 0xFF8C63;
    public static final int MUSHROOM_FIELDS_TINT = 0xE0B4C6;
    public static final int JUNGLE_TINT = 0x8FE08F;
    /** Tint used when no biome is set. */
    public static final int NONE_TINT = 0xC9A8FF;

    private final String displayName;
    private final int tint;
    private final Set<SoulItemType> signatureTypes;

    AltarBiome(String displayName, int tint, Set<SoulItemType> signatureTypes) {
        this.displayName = displayName;
        this.tint = tint;
        this.signatureTypes = signatureTypes;
    }

    public String displayName() { return displayName; }
    public int tint() { return tint; }
    /**
     * A null biome gets NONE_TINT rather than throwing.
     */
    public static int tintOf(AltarBiome b) { return b == null ? NONE_TINT : b.tint; }

    /** Item types that count as this realm's signature items. */
    public Set<SoulItemType> signatureTypes() { return signatureTypes; }
    /**
     * A null type is never a signature.
     */
    public boolean isSignature(SoulItemType type) { return type != null && signatureTypes.contains(type); }

    public static AltarBiome parse(String input) {
        if (input == null) return null;
        // Accepts display names in any case and with spaces or hyphens, e.g. " flower-plains"
        // becomes FLOWER_PLAINS. Uses the root locale, so no server locale changes the letters.
        String n = input.trim().toUpperCase(java.util.Locale.ROOT).replace(' ', '_').replace('-', '_');
        for (AltarBiome b : values()) {
            if (b.name().equals(n)) return b;
        }
        // Unknown or null input yields null, never an exception.
        return null;
    }
}
