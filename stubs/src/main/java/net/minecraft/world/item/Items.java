// Stand-in for net.minecraft.world.item.Items, which this project cannot fetch.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Vanilla items the mod names: every soul-bindable tool and armor set, and the recipe and cost ingredients. */
public class Items {
    /**
     * Each tool down to NETHERITE_HOE is a plain Item capped at one per stack, with no tier,
     * attack damage or durability, unlike the library, where sword, shovel, pickaxe, axe and hoe
     * classes give all of these.
     */
    public static final Item AIR = register(Blocks.AIR, new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item WOODEN_SWORD = register("wooden_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WOODEN_SHOVEL = register("wooden_shovel", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WOODEN_AXE = register("wooden_axe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WOODEN_HOE = register("wooden_hoe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STONE_SWORD = register("stone_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STONE_SHOVEL = register("stone_shovel", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STONE_PICKAXE = register("stone_pickaxe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STONE_AXE = register("stone_axe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STONE_HOE = register("stone_hoe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_SHOVEL = register("iron_shovel", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_AXE = register("iron_axe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_HOE = register("iron_hoe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_SWORD = register("golden_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_AXE = register("golden_axe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_HOE = register("golden_hoe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_AXE = register("diamond_axe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_HOE = register("diamond_hoe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_SHOVEL = register("netherite_shovel", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_AXE = register("netherite_axe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_HOE = register("netherite_hoe", new Item(new Item.Properties().stacksTo(1)));
    /**
     * Each armor piece down to NETHERITE_BOOTS is a plain Item with no equipment slot, armor
     * points or durability, so it cannot be worn as in the library.
     */
    public static final Item LEATHER_HELMET = register("leather_helmet", new Item(new Item.Properties().stacksTo(1)));
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new Item(new Item.Properties().stacksTo(1)));
    public static final Item LEATHER_LEGGINGS = register("leather_leggings", new Item(new Item.Properties().stacksTo(1)));
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_HELMET = register("iron_helmet", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item(new Item.Properties().stacksTo(1)));
    public static final Item IRON_BOOTS = register("iron_boots", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_HELMET = register("golden_helmet", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_CHESTPLATE = register("golden_chestplate", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_LEGGINGS = register("golden_leggings", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_BOOTS = register("golden_boots", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_HELMET = register("netherite_helmet", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHERITE_BOOTS = register("netherite_boots", new Item(new Item.Properties().stacksTo(1)));
    /**
     * Bow down to compass, other than the totem, are plain Items here but have their own item
     * classes in the library, where the bow, crossbow, trident, shield, mace, elytra, fishing rod,
     * shears and flint and steel also wear out.
     */
    public static final Item BOW = register("bow", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CROSSBOW = register("crossbow", new Item(new Item.Properties().stacksTo(1)));
    public static final Item TRIDENT = register("trident", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));
    public static final Item SHIELD = register("shield", new Item(new Item.Properties().stacksTo(1)));
    public static final Item MACE = register("mace", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SPYGLASS = register("spyglass", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WRITABLE_BOOK = register("writable_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().stacksTo(1)));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item(new Item.Properties().stacksTo(1)));
    public static final Item COMPASS = register("compass", new Item(new Item.Properties().stacksTo(1)));
    /**
     * The torch is a plain Item registered by name, not the item of a torch block, so it places
     * nothing, unlike the library.
     */
    public static final Item TORCH = register("torch", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item BONE_MEAL = register("bone_meal", new Item(new Item.Properties()));
    public static final Item CLAY_BALL = register("clay_ball", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item ECHO_SHARD = register("echo_shard", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item ENDER_EYE = register("ender_eye", new Item(new Item.Properties()));
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item FIREWORK_STAR = register("firework_star", new Item(new Item.Properties()));
    public static final Item FLINT = register("flint", new Item(new Item.Properties()));
    public static final Item GHAST_TEAR = register("ghast_tear", new Item(new Item.Properties()));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Item.Properties()));
    /**
     * Glow berries, the golden apple and the honey bottle carry no food properties here, so they
     * cannot be eaten as in the library.
     */
    public static final Item GLOW_BERRIES = register("glow_berries", new Item(new Item.Properties()));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties().rarity(Rarity.RARE)));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item(new Item.Properties().stacksTo(16)));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item STRING = register("string", new Item(new Item.Properties()));
    /**
     * The wither skeleton skull is a plain Item tied to no skull block, unlike the placeable skull
     * item of the library.
     */
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item DIAMOND_BLOCK = register(Blocks.DIAMOND_BLOCK, new BlockItem(Blocks.DIAMOND_BLOCK, new Item.Properties()));
    public static final Item SOUL_SOIL = register(Blocks.SOUL_SOIL, new BlockItem(Blocks.SOUL_SOIL, new Item.Properties()));
    public static final Item STONE = register(Blocks.STONE, new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item DIRT = register(Blocks.DIRT, new BlockItem(Blocks.DIRT, new Item.Properties()));
    public static final Item COBBLESTONE = register(Blocks.COBBLESTONE, new BlockItem(Blocks.COBBLESTONE, new Item.Properties()));

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }

    private static Item register(Block block, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), item);
    }
}
