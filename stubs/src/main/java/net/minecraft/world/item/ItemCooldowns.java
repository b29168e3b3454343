// Stand-in for net.minecraft.world.item.ItemCooldowns, which this project cannot fetch.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return getCooldownPercent(item, 0.0F) > 0.0F; }
    public float getCooldownPercent(Item item, float partialTicks) {
        CooldownInstance c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c.endTime - c.startTime;
        float left = c.endTime - (tickCount + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }
    public void tick() {
        tickCount++;
        cooldowns.entrySet().removeIf(e -> {
            boolean done = e.getValue().endTime <= tickCount;
            if (done) onCooldownEnded(e.getKey());
            return done;
        });
    }
    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new CooldownInstance(tickCount, tickCount + ticks));
        onCooldownStarted(item, ticks);
    }
    protected void onCooldownStarted(Item item, int ticks) { }
    protected void onCooldownEnded(Item item) { }

    record CooldownInstance(int startTime, int endTime) { }
}
