// Stand-in for net.minecraft.world.entity.projectile.AbstractArrow, which this project cannot fetch.
package net.minecraft.world.entity.projectile;

import org.jetbrains.annotations.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean critArrow, inGround;
    private int life;
    public Pickup pickup = Pickup.DISALLOWED;
    private ItemStack pickupItemStack;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        pickupItemStack = getDefaultPickupItem();
    }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItem,
                            @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        pickupItemStack = pickupItem.copy();
        setPos(x, y, z);
    }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItem,
                            @Nullable ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1F, owner.getZ(), level, pickupItem, firedFromWeapon);
        setOwner(owner);
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
    }

    protected abstract ItemStack getDefaultPickupItem();
    protected ItemStack getPickupItem() { return pickupItemStack.copy(); }
    public double getBaseDamage() { return baseDamage; }
    public void setBaseDamage(double damage) { baseDamage = damage; }
    public void setCritArrow(boolean crit) { critArrow = crit; }

    /** Flight: hit the nearest entity or block along this tick's path (through hit()), else move; drag 0.99, gravity 0.05. */
    @Override
    public void tick() {
        super.tick();
        // Stays lodged even if the block it sits in is removed; the game lets such an arrow start
        // falling again.
        if (inGround) {
            if (++life >= 1200) discard();
            return;
        }
        Vec3 from = position(), delta = getDeltaMovement(), to = from.add(delta);
        HitResult result = null;
        if (!level().isClientSide()) {
            BlockHitResult block = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (block != null && block.getType() != HitResult.Type.MISS) { result = block; to = block.getLocation(); }
            EntityHitResult entityHit = findHitEntity(from, to);
            if (entityHit != null) result = entityHit;
        }
        if (result != null && !isRemoved()) {
            hit(result);
            if (isRemoved() || inGround || result.getType() == HitResult.Type.ENTITY) return;
        }
        setPos(from.add(getDeltaMovement()));
        // Drag is always 0.99 and fire is never put out; the game uses 0.6 in water and clears
        // fire in water or rain.
        Vec3 v = getDeltaMovement().scale(0.99);
        setDeltaMovement(isNoGravity() ? v : v.add(0.0, -0.05, 0.0));
    }

    @Nullable protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        AABB sweep = getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0);
        Entity best = null;
        Vec3 bestAt = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : level().getEntities(this, sweep, this::canHitEntity)) {
            var at = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent()) {
                double d = from.distanceToSqr(at.get());
                if (d < bestDist) { best = e; bestAt = at.get(); bestDist = d; }
            }
        }
        return best == null ? null : new EntityHitResult(best, bestAt);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        float speed = (float) getDeltaMovement().length();
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        int damage = Mth.ceil(Mth.clamp(speed * baseDamage, 0.0, 2.147483647E9));
        if (critArrow) damage = (int) Math.min(random.nextInt(damage / 2 + 2) + (long) damage, Integer.MAX_VALUE);
        int fire = target.getRemainingFireTicks();
        if (isOnFire()) target.igniteForSeconds(5.0F);
        if (target.hurt(source, (float) damage)) {
            // Always discarded on a hit; in the game a piercing arrow flies on through further
            // targets.
            discard();
        } else {
            target.setRemainingFireTicks(fire);
            setDeltaMovement(getDeltaMovement().scale(-0.1));
            setYRot(getYRot() + 180.0F);
            if (!level().isClientSide() && getDeltaMovement().lengthSqr() < 1.0E-7) {
                if (pickup == Pickup.ALLOWED) {
                    ItemEntity drop = new ItemEntity(level(), getX(), getY() + 0.1, getZ(), getPickupItem());
                    level().addFreshEntity(drop);
                }
                discard();
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 at = result.getLocation();
        setPos(at.subtract(getDeltaMovement().normalize().scale(0.05)));
        setDeltaMovement(Vec3.ZERO);
        inGround = true;
        critArrow = false;
    }

    /** A player touching an arrow in the ground picks it up when allowed. */
    @Override
    public void playerTouch(Player player) {
        // CREATIVE_ONLY arrows are never collected here; in the game a creative player removes
        // them without gaining an item.
        if (!level().isClientSide() && inGround && pickup == Pickup.ALLOWED && player.getInventory().add(getPickupItem())) discard();
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putShort("life", (short) life);
        tag.putBoolean("inGround", inGround);
        tag.putByte("pickup", (byte) pickup.ordinal());
        tag.putDouble("damage", baseDamage);
        tag.putBoolean("crit", critArrow);
        tag.put("item", pickupItemStack.save(registryAccess()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        life = tag.getShort("life");
        inGround = tag.getBoolean("inGround");
        pickup = Pickup.values()[Math.min(tag.getByte("pickup"), 2)];
        baseDamage = tag.contains("damage") ? tag.getDouble("damage") : 2.0;
        critArrow = tag.getBoolean("crit");
        if (tag.contains("item")) pickupItemStack = ItemStack.parse(registryAccess(), tag.getCompound("item")).orElse(getDefaultPickupItem());
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
