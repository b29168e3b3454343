// Stand-in for net.minecraft.world.entity.LightningBolt, which this project cannot fetch.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** A bolt lives two ticks; unless visual only, its first tick sets nearby entities on fire and hurts them for 5. */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    @Override
    public void tick() {
        super.tick();
        if (life == 2 && !visualOnly && !level().isClientSide()) {
            AABB box = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 6.0 + 3.0, getZ() + 3.0);
            for (Entity e : level().getEntities(this, box, Entity::isAlive)) {
                // Vanilla routes this through thunderHit, which some entity types override.
                e.setRemainingFireTicks(e.getRemainingFireTicks() + 1);
                if (e.getRemainingFireTicks() == 0) e.igniteForSeconds(8.0F);
                e.hurt(damageSources().lightningBolt(), 5.0F);
            }
        }
        if (--life < 0) discard();
    }
}
