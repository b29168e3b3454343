// Stand-in for net.minecraft.advancements.Advancement, which this project cannot fetch.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/**
 * This record lacks the rewards and name components of Minecraft's Advancement.
 */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements, boolean sendsTelemetryEvent) {

    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        @Nullable private AdvancementRequirements requirements;
        private AdvancementRequirements.Strategy requirementsStrategy = AdvancementRequirements.Strategy.AND;
        private boolean sendsTelemetryEvent;

        public static Builder advancement() { return new Builder().sendsTelemetryEvent(); }

        public static Builder recipeAdvancement() { return new Builder(); }

        public Builder parent(AdvancementHolder parent) { this.parent = Optional.of(parent.id()); return this; }

        public Builder parent(ResourceLocation parentId) { this.parent = Optional.of(parentId); return this; }

        public Builder display(ItemStack icon, Component title, Component description, @Nullable ResourceLocation background,
                               AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            return display(new DisplayInfo(icon, title, description, Optional.ofNullable(background), type, showToast, announceChat, hidden));
        }

        public Builder display(DisplayInfo display) { this.display = Optional.of(display); return this; }

        public Builder addCriterion(String key, Criterion<?> criterion) {
            // A repeated key throws here, while Minecraft's builder accepts it and fails only when
            // build assembles the criteria map.
            if (criteria.containsKey(key)) throw new IllegalArgumentException("Duplicate criterion " + key);
            criteria.put(key, criterion);
            return this;
        }

        public Builder requirements(AdvancementRequirements.Strategy strategy) { requirementsStrategy = strategy; return this; }

        public Builder requirements(AdvancementRequirements requirements) { this.requirements = requirements; return this; }

        public Builder sendsTelemetryEvent() { sendsTelemetryEvent = true; return this; }

        public AdvancementHolder build(ResourceLocation id) {
            if (criteria.isEmpty()) throw new IllegalStateException("Advancement " + id + " has no criteria");
            AdvancementRequirements req = requirements != null ? requirements : requirementsStrategy.create(criteria.keySet());
            return new AdvancementHolder(id, new Advancement(parent, display, java.util.Collections.unmodifiableMap(new LinkedHashMap<>(criteria)), req, sendsTelemetryEvent));
        }

        /** NeoForge: refuses a parent that is neither generated nor in an existing pack, then records this one as generated. */
        public AdvancementHolder save(Consumer<AdvancementHolder> saver, ResourceLocation id, ExistingFileHelper fileHelper) {
            parent.ifPresent(p -> {
                if (!fileHelper.exists(p, ExistingFileHelper.ADVANCEMENT)) throw new IllegalStateException("Tried to build Advancement " + id + " without valid parent " + p);
            });
            AdvancementHolder holder = build(id);
            saver.accept(holder);
            fileHelper.trackGenerated(id, ExistingFileHelper.ADVANCEMENT);
            return holder;
        }
    }
}
