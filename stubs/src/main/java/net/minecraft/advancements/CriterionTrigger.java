// Stand-in for net.minecraft.advancements.CriterionTrigger, which this project cannot fetch.
package net.minecraft.advancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T triggerInstance) { return new Criterion<>(this, triggerInstance); }
}
