// Stand-in for net.minecraft.advancements.CriterionTriggerInstance, which this project cannot fetch.
package net.minecraft.advancements;

public interface CriterionTriggerInstance { }
