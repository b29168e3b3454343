// Stand-in for net.neoforged.neoforge.event.entity.living.LivingDeathEvent, which this project cannot fetch.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingDeathEvent extends LivingEvent implements ICancellableEvent {
    public LivingDeathEvent(LivingEntity entity) { super(entity); }
}
