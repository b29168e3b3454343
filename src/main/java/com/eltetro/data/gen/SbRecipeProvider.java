/*
 * Generates crafting recipes for ten mod items: seven shaped 3x3 grids and three shapeless mixes.
 * Each recipe is saved with no explicit id, so its id comes from its result item. Each one also
 * carries an unlock criterion that adds it to the player's recipe book once they hold the named
 * ingredient.
 */
package com.eltetro.data.gen;

import com.eltetro.registry.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.world.item.Items;

/**
 * Crafting recipes for the mod's items and consumables.
 */
public class SbRecipeProvider extends RecipeProvider {
    public SbRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * This is called during data generation, and every save(out) call in it emits one recipe.
     */
    @Override
    protected void buildRecipes(RecipeOutput out) {
        // Each letter in the patterns has to be defined. This grid uses 4 diamond blocks in the
        // corners, 4 netherite ingots on the edges and a nether star in the centre.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.SOUL_ANCHOR.get())
                .pattern("DND").pattern("NSN").pattern("DND")
                .define('D', Items.DIAMOND_BLOCK).define('N', Items.NETHERITE_INGOT).define('S', Items.NETHER_STAR)
                .unlockedBy("has_nether_star", has(Items.NETHER_STAR))
                .save(out);

        // The grid uses 4 honey bottles in the corners, 4 ghast tears on the edges and a golden
        // apple in the centre.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.CLEANSING_CHALICE.get())
                .pattern("HGH").pattern("GAG").pattern("HGH")
                .define('H', Items.HONEY_BOTTLE).define('G', Items.GHAST_TEAR).define('A', Items.GOLDEN_APPLE)
                .unlockedBy("has_ghast_tear", has(Items.GHAST_TEAR))
                .save(out);

        // The grid uses eight gold ingots around one echo shard.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.FATE_COIN.get())
                .pattern("GGG").pattern("GEG").pattern("GGG")
                .define('G', Items.GOLD_INGOT).define('E', Items.ECHO_SHARD)
                .unlockedBy("has_echo_shard", has(Items.ECHO_SHARD))
                .save(out);

        // Being shapeless, the four ingredients can sit in any slots, with one of each required.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.SOUL_EMBER.get())
                .requires(Items.GLOWSTONE_DUST).requires(Items.BLAZE_POWDER)
                .requires(Items.SOUL_SOIL).requires(Items.ECHO_SHARD)
                .unlockedBy("has_echo_shard", has(Items.ECHO_SHARD))
                .save(out);

        // The trailing 3 is the output count, so one craft yields three poultices.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.STRAIN_POULTICE.get(), 3)
                .requires(Items.BONE_MEAL).requires(Items.CLAY_BALL).requires(Items.HONEY_BOTTLE).requires(Items.GLOW_BERRIES)
                .unlockedBy("has_glow_berries", has(Items.GLOW_BERRIES))
                .save(out);

        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.PACT_ARMBAND.get())
                .requires(Items.LEATHER).requires(Items.STRING).requires(Items.AMETHYST_SHARD).requires(Items.GOLD_INGOT)
                .unlockedBy("has_amethyst_shard", has(Items.AMETHYST_SHARD))
                .save(out);

        // A space in a pattern is an empty slot, so this plus shape uses 5 items and leaves the
        // corners empty.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.WHETSTONE_CHARM.get())
                .pattern(" F ").pattern("IDI").pattern(" F ")
                .define('F', Items.FLINT).define('I', Items.IRON_INGOT).define('D', Items.DIAMOND)
                .unlockedBy("has_diamond", has(Items.DIAMOND))
                .save(out);

        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.WARDEN_BULWARK.get())
                .pattern("III").pattern("ISI").pattern("III")
                .define('I', Items.IRON_INGOT).define('S', Items.SHIELD)
                .unlockedBy("has_shield", has(Items.SHIELD))
                .save(out);

        // This uses the same plus shape, with four amethyst shards around an ender eye.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.SEEKERS_PRISM.get())
                .pattern(" A ").pattern("AEA").pattern(" A ")
                .define('A', Items.AMETHYST_SHARD).define('E', Items.ENDER_EYE)
                .unlockedBy("has_ender_eye", has(Items.ENDER_EYE))
                .save(out);

        // The locket and the Soul Anchor share the has_nether_star unlock, but their recipe ids
        // still differ because each id comes from its result item.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.SOULFORGE_LOCKET.get())
                .pattern("GGG").pattern("GNG").pattern("GGG")
                .define('G', Items.GOLD_INGOT).define('N', Items.NETHER_STAR)
                .unlockedBy("has_nether_star", has(Items.NETHER_STAR))
                .save(out);
    }
}
