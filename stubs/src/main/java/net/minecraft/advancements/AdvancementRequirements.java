// Stand-in for net.minecraft.advancements.AdvancementRequirements, which this project cannot fetch.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/** Groups of criterion names: every group needs at least one granted criterion. */
public record AdvancementRequirements(List<List<String>> requirements) {
    public static AdvancementRequirements allOf(Collection<String> criteria) { return new AdvancementRequirements(criteria.stream().map(List::of).toList()); }

    public static AdvancementRequirements anyOf(Collection<String> criteria) { return new AdvancementRequirements(List.of(List.copyOf(criteria))); }

    public boolean test(Predicate<String> isDone) {
        if (requirements.isEmpty()) return false;
        return requirements.stream().allMatch(group -> group.stream().anyMatch(isDone));
    }

    public interface Strategy {
        Strategy AND = AdvancementRequirements::allOf;
        Strategy OR = AdvancementRequirements::anyOf;

        AdvancementRequirements create(Collection<String> criteria);
    }
}
