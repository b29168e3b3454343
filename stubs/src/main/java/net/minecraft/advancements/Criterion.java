// Stand-in for net.minecraft.advancements.Criterion, which this project cannot fetch.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) { }
