/*
 * Generates the mod's advancement tree as data files. The constructor hands one Gen to the
 * NeoForge AdvancementProvider, and Gen builds each advancement and passes it to the saver. A
 * single impossible criterion is shared by all eleven advancements. The holder returned by each
 * save becomes the parent of the next, so the root has five branches: ultimate, awakened,
 * ascension, constellation; pact, resonance; trinket; shard; and cursed, cleansed.
 */
package com.eltetro.data.gen;

import com.eltetro.SBRef;
import com.eltetro.registry.ModItems;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Datagen for the mod's advancement tree. Every advancement uses an impossible criterion,
 * so it can only be granted from code.
 */
public class SbAdvancementProvider extends AdvancementProvider {
    /**
     * The generator list holds only Gen, and the registries future is passed through so that
     * generate receives resolved lookups.
     */
    public SbAdvancementProvider(
            PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ExistingFileHelper existingFileHelper) {
        super(output, registries, existingFileHelper, List.of(new Gen()));
    }

    /**
     * Gen keeps no state, and each advancement is built inside generate.
     */
    private static final class Gen implements AdvancementProvider.AdvancementGenerator {
        @Override
        public void generate(
                HolderLookup.Provider registries,
                Consumer<AdvancementHolder> saver,
                ExistingFileHelper existingFileHelper) {
            // The criterion is built once and added under the same name "code" to every
            // advancement, so code that grants one of them must award the criterion "code".
            Criterion<ImpossibleTrigger.TriggerInstance> code =
                    CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance());

            // Only the root sets a background texture, because it heads the tab; every child
            // passes null there. The three booleans are show toast, announce to chat and hidden,
            // so the root is visible from the start.
            AdvancementHolder root = Advancement.Builder.advancement()
                    .display(
                            new ItemStack(ModItems.SOULBINDING_ALTAR.get()),
                            Component.literal("The Soulbound"),
                            Component.literal("Bind your soul to a single item at a ritual altar"),
                            ResourceLocation.withDefaultNamespace("textures/gui/advancements/backgrounds/nether.png"),
                            AdvancementType.TASK, true, true, false)
                    .addCriterion("code", code)
                    .save(saver, SBRef.id("root"), existingFileHelper);

            // The child can only be built after its parent's save returns a holder, so reordering
            // these blocks so that a child comes before its parent would not compile.
            AdvancementHolder firstUltimate = Advancement.Builder.advancement()
                    .parent(root)
                    .display(
                            new ItemStack(Items.NETHER_STAR),
                            Component.literal("Unleashed"),
                            Component.literal("Cast your soul item's ultimate ability for the first time"),
                            null, AdvancementType.TASK, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("first_ultimate"), existingFileHelper);

            // GOAL and CHALLENGE change only the frame and pop-up style, not how the advancement
            // is granted, since all of them share the impossible criterion.
            AdvancementHolder awakened = Advancement.Builder.advancement()
                    .parent(firstUltimate)
                    .display(
                            new ItemStack(Items.EXPERIENCE_BOTTLE),
                            Component.literal("Awakened"),
                            Component.literal("Raise a soul item to Soul Level 10"),
                            null, AdvancementType.GOAL, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("awakened"), existingFileHelper);

            // This is the first CHALLENGE frame on this branch, and its holder is kept because the
            // constellation advancement hangs beneath it.
            AdvancementHolder ascension = Advancement.Builder.advancement()
                    .parent(awakened)
                    .display(
                            new ItemStack(Items.TOTEM_OF_UNDYING),
                            Component.literal("Ascension"),
                            Component.literal("Push a soul past its limit and earn a Prestige star"),
                            null, AdvancementType.CHALLENGE, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("ascension"), existingFileHelper);

            // The returned holder is dropped because no advancement uses the constellation as a
            // parent.
            Advancement.Builder.advancement()
                    .parent(ascension)
                    .display(
                            new ItemStack(Items.FIREWORK_STAR),
                            Component.literal("Star-Chosen"),
                            Component.literal("Spend your first star in the Soul Constellation"),
                            null, AdvancementType.GOAL, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("constellation"), existingFileHelper);

            // This starts the second branch under root, and its holder is kept as the parent for
            // resonance.
            AdvancementHolder firstPact = Advancement.Builder.advancement()
                    .parent(root)
                    .display(
                            new ItemStack(ModItems.PACT_ARMBAND.get()),
                            Component.literal("Bound as Allies"),
                            Component.literal("Seal an Ally Soul Pact with another soul"),
                            null, AdvancementType.TASK, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("first_pact"), existingFileHelper);

            // This is the leaf of the pact branch, so its holder is not kept.
            Advancement.Builder.advancement()
                    .parent(firstPact)
                    .display(
                            new ItemStack(Items.AMETHYST_SHARD),
                            Component.literal("In Resonance"),
                            Component.literal("Sync ultimates with your pact ally to trigger Soul Resonance"),
                            null, AdvancementType.GOAL, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("resonance"), existingFileHelper);

            // Trinketeer and first_shard hang directly off root with no children, so neither
            // result is stored.
            Advancement.Builder.advancement()
                    .parent(root)
                    .display(
                            new ItemStack(ModItems.WHETSTONE_CHARM.get()),
                            Component.literal("Soulforged"),
                            Component.literal("Wear a soul trinket in a Curios charm slot"),
                            null, AdvancementType.TASK, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("trinketeer"), existingFileHelper);

            // This uses the same display flags as the other tasks, so it is visible before it is
            // earned.
            Advancement.Builder.advancement()
                    .parent(root)
                    .display(
                            new ItemStack(ModItems.SOUL_SHARD.get()),
                            Component.literal("Soul Harvest"),
                            Component.literal("Claim the Soul Shard a fallen soulbound player drops"),
                            null, AdvancementType.TASK, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("first_shard"), existingFileHelper);

            // Hidden until earned.
            AdvancementHolder cursed = Advancement.Builder.advancement()
                    .parent(root)
                    .display(
                            new ItemStack(Items.WITHER_SKELETON_SKULL),
                            Component.literal("The Cursed Path"),
                            Component.literal("Bind past your soul's limit and take the curse instead"),
                            null, AdvancementType.TASK, true, true, true)
                    .addCriterion("code", code).save(saver, SBRef.id("cursed"), existingFileHelper);

            // Only the parent is hidden; this advancement passes hidden as false.
            Advancement.Builder.advancement()
                    .parent(cursed)
                    .display(
                            new ItemStack(ModItems.CLEANSING_CHALICE.get()),
                            Component.literal("Redeemed"),
                            Component.literal("Cleanse the curse and return to the altar's path"),
                            null, AdvancementType.CHALLENGE, true, true, false)
                    .addCriterion("code", code).save(saver, SBRef.id("cleansed"), existingFileHelper);
        }
    }
}
