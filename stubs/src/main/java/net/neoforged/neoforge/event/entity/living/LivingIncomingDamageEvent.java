// Stand-in for net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent, which this project cannot fetch.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.EntityEvent;

/**
 * Fired by LivingEntity.hurt before armor/absorption; cancel to ignore the hit. (NeoForge types getEntity() as
 * LivingEntity via LivingEvent; here it stays Entity so the mod's `getEntity() instanceof LivingEntity x` compiles on Java 17.)
 */
public class LivingIncomingDamageEvent extends EntityEvent implements ICancellableEvent {
    private final DamageContainer container;

    public LivingIncomingDamageEvent(LivingEntity entity, DamageContainer container) {
        super(entity);
        this.container = container;
    }

    public DamageSource getSource() { return container.getSource(); }
    public float getAmount() { return container.getNewDamage(); }
    public void setAmount(float amount) { container.setNewDamage(amount); }
}
