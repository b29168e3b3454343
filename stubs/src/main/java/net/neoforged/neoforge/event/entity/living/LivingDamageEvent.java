// Stand-in for net.neoforged.neoforge.event.entity.living.LivingDamageEvent, which this project cannot fetch.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public abstract class LivingDamageEvent extends LivingEvent {
    public LivingDamageEvent(LivingEntity entity) { super(entity); }

    /** Fired right before the (reduced) damage is taken from health; setNewDamage(0) stops it. */
    public static class Pre extends LivingDamageEvent {
        private final DamageContainer container;

        public Pre(LivingEntity entity, DamageContainer container) { super(entity); this.container = container; }

        public float getNewDamage() { return container.getNewDamage(); }
        public void setNewDamage(float newDamage) { container.setNewDamage(newDamage); }
    }
}
