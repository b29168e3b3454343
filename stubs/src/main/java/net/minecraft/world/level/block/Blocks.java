// Stand-in for net.minecraft.world.level.block.Blocks, which this project cannot fetch.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/** Vanilla blocks the stand-in world is built from, with their hardness (tool tags come from BlockTags). */
public class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air());
    public static final Block STONE = register("stone", rock(MapColor.STONE, 1.5F, 6.0F));
    public static final Block DEEPSLATE = register("deepslate", rock(MapColor.DEEPSLATE, 3.0F, 6.0F));
    /**
     * A plain Block here, while vanilla gives the grass block its own class with a snowy state and
     * random ticks.
     */
    public static final Block GRASS_BLOCK = register("grass_block", BlockBehaviour.Properties.of().mapColor(MapColor.GRASS).strength(0.6F));
    public static final Block DIRT = register("dirt", BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.5F));
    public static final Block COBBLESTONE = register("cobblestone", rock(MapColor.STONE, 2.0F, 6.0F));
    public static final Block OAK_PLANKS = register("oak_planks", BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F, 3.0F));
    public static final Block BEDROCK = register("bedrock", BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(-1.0F, 3600000.0F).noLootTable());
    /**
     * Sand and gravel are plain blocks here and never fall, unlike vanilla's falling blocks.
     */
    public static final Block SAND = register("sand", BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(0.5F));
    public static final Block GRAVEL = register("gravel", BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(0.6F));
    public static final Block GOLD_ORE = register("gold_ore", rock(MapColor.STONE, 3.0F, 3.0F));
    public static final Block IRON_ORE = register("iron_ore", rock(MapColor.STONE, 3.0F, 3.0F));
    /**
     * Coal and diamond ore are plain blocks here, while vanilla builds them as
     * DropExperienceBlock.
     */
    public static final Block COAL_ORE = register("coal_ore", rock(MapColor.STONE, 3.0F, 3.0F));
    public static final Block DIAMOND_ORE = register("diamond_ore", rock(MapColor.STONE, 3.0F, 3.0F));
    /**
     * Has no axis state here, unlike vanilla's rotated pillar log.
     */
    public static final Block OAK_LOG = register("oak_log", BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F));
    public static final Block DIAMOND_BLOCK = register("diamond_block", rock(MapColor.DIAMOND, 5.0F, 6.0F));
    public static final Block OBSIDIAN = register("obsidian", rock(MapColor.COLOR_BLACK, 50.0F, 1200.0F).pushReaction(PushReaction.BLOCK));
    public static final Block NETHERRACK = register("netherrack", rock(MapColor.NETHER, 0.4F, 0.4F));
    public static final Block SOUL_SOIL = register("soul_soil", BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.5F));
    public static final Block END_STONE = register("end_stone", rock(MapColor.SAND, 3.0F, 9.0F));

    private static BlockBehaviour.Properties rock(MapColor color, float hardness, float resistance) {
        return BlockBehaviour.Properties.of().mapColor(color).requiresCorrectToolForDrops().strength(hardness, resistance);
    }

    private static Block register(String name, BlockBehaviour.Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }
}
