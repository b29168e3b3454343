// Stand-in for net.minecraft.tags.BlockTags, which this project cannot fetch.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    /** Stand-in for the vanilla data pack's data/minecraft/tags/block/*.json: tag → block ids (a small subset). */
    private static final Map<TagKey<Block>, List<String>> VANILLA_DATA = new LinkedHashMap<>();

    /**
     * In the game this field is only a key, created from the name alone, and the blocks in the tag
     * come from the data pack when tags load; here the stub itself lists a small set of blocks for
     * it.
     */
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe",
            "stone", "cobblestone", "mossy_cobblestone", "granite", "diorite", "andesite", "deepslate", "cobbled_deepslate",
            "tuff", "calcite", "stone_bricks", "bricks", "sandstone", "red_sandstone", "netherrack", "basalt", "blackstone",
            "end_stone", "obsidian", "crying_obsidian", "coal_ore", "iron_ore", "copper_ore", "gold_ore", "redstone_ore",
            "lapis_ore", "diamond_ore", "emerald_ore", "deepslate_coal_ore", "deepslate_iron_ore", "deepslate_copper_ore",
            "deepslate_gold_ore", "deepslate_redstone_ore", "deepslate_lapis_ore", "deepslate_diamond_ore",
            "deepslate_emerald_ore", "nether_gold_ore", "nether_quartz_ore", "ancient_debris", "iron_block", "gold_block",
            "diamond_block", "furnace", "anvil", "ice", "packed_ice", "terracotta");

    private BlockTags() { }

    private static TagKey<Block> create(String name, String... vanillaBlocks) {
        TagKey<Block> key = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
        VANILLA_DATA.put(key, List.of(vanillaBlocks));
        return key;
    }

    /** The tag contents for Registry.bindTags (what the server's tag loading does on start): registered blocks only. */
    public static Map<TagKey<Block>, List<Holder<Block>>> loadVanillaTags() {
        Block air = Blocks.AIR; // vanilla blocks register when Blocks initialises
        Map<TagKey<Block>, List<Holder<Block>>> out = new LinkedHashMap<>();
        VANILLA_DATA.forEach((tag, ids) -> {
            List<Holder<Block>> holders = new ArrayList<>();
            for (String id : ids) BuiltInRegistries.BLOCK.getHolder(ResourceLocation.withDefaultNamespace(id)).ifPresent(holders::add);
            out.put(tag, holders);
        });
        return out;
    }
}
