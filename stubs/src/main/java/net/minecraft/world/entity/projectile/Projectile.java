// Stand-in for net.minecraft.world.entity.projectile.Projectile, which this project cannot fetch.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) {
        ownerUUID = owner == null ? null : owner.getUUID();
        cachedOwner = owner;
    }
    @Nullable public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null && level() instanceof ServerLevel sl) cachedOwner = sl.getEntity(ownerUUID);
        return cachedOwner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).normalize().add(random.triangle(0.0, 0.0172275 * inaccuracy),
                random.triangle(0.0, 0.0172275 * inaccuracy), random.triangle(0.0, 0.0172275 * inaccuracy)).scale(velocity);
        setDeltaMovement(v);
        hasImpulse = true;
        setYRot((float) (Mth.atan2(v.x, v.z) * 180.0F / (float) Math.PI));
        setXRot((float) (Mth.atan2(v.y, v.horizontalDistance()) * 180.0F / (float) Math.PI));
    }

    /** What tick() calls on a collision: fires ProjectileImpactEvent; unless it is cancelled the hit is processed (onHit). */
    protected void hit(HitResult result) {
        if (!NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result)).isCanceled()) onHit(result);
    }
    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
        else if (result.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
    }
    protected void onHitEntity(EntityHitResult result) { }
    /**
     * Empty here, while the game's Projectile passes the hit on to the struck block's state
     * through onProjectileHit.
     */
    protected void onHitBlock(BlockHitResult result) { }
    protected boolean canHitEntity(Entity target) {
        if (target.isSpectator() || !target.isAlive() || !target.isPickable()) return false;
        Entity owner = getOwner();
        // The game also spares entities riding with the owner (isPassengerOfSameVehicle), while
        // this stub spares only the owner itself.
        return owner == null || leftOwner || owner != target;
    }
    @Override public void tick() {
        // The game sets this once the projectile's box clears the owner, while this stub sets it
        // once tickCount passes 2.
        if (!leftOwner) leftOwner = getOwner() == null || tickCount > 2;
        super.tick();
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        if (leftOwner) tag.putBoolean("LeftOwner", true);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) { ownerUUID = tag.getUUID("Owner"); cachedOwner = null; }
        leftOwner = tag.getBoolean("LeftOwner");
    }
}
