// Stand-in for net.neoforged.neoforge.event.entity.living.LivingEvent, which this project cannot fetch.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class LivingEvent extends EntityEvent {
    public LivingEvent(LivingEntity entity) { super(entity); }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }
}
