// Stand-in for net.minecraft.world.item.ItemCooldowns, which this project cannot fetch.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns, each ending at a tick of this counter (ticked by its player). */
public class ItemCooldowns {
    private final Map<Item, Integer> endTimes = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return endTimes.getOrDefault(item, tickCount) > tickCount; }
    public void tick() {
        tickCount++;
        endTimes.values().removeIf(end -> end <= tickCount);
    }
    public void addCooldown(Item item, int ticks) { endTimes.put(item, tickCount + ticks); }
}
