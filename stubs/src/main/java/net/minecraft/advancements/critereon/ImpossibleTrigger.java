// Stand-in for net.minecraft.advancements.critereon.ImpossibleTrigger, which this project cannot fetch.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

/** A trigger that never fires: its criterion can only be awarded from code. */
public class ImpossibleTrigger implements CriterionTrigger<ImpossibleTrigger.TriggerInstance> {
    public static record TriggerInstance() implements CriterionTriggerInstance { }
}
