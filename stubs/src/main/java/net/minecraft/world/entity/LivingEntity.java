// Stand-in for net.minecraft.world.entity.LivingEntity, which this project cannot fetch.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health, absorptionAmount;
    protected boolean dead;
    public int deathTime;
    protected float lastHurt;
    @Nullable protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private double groundY = Double.NaN;
    @Nullable private List<ItemEntity> capturedDrops;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier, this::onAttributeUpdated);
        this.health = getMaxHealth();
        // Starts on the ground, where a vanilla entity starts with onGround false.
        setOnGround(true);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.MAX_ABSORPTION).add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER).add(Attributes.SCALE);
    }

    // ---- attributes
    public AttributeMap getAttributes() { return attributes; }
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    private void onAttributeUpdated(AttributeInstance inst) {
        if (attributes == null) return;
        if (inst.getAttribute().equals(Attributes.MAX_HEALTH)) {
            float max = getMaxHealth();
            if (health > max) health = max;
        } else if (inst.getAttribute().equals(Attributes.MAX_ABSORPTION)) {
            float max = getMaxAbsorption();
            if (absorptionAmount > max) absorptionAmount = max;
        }
    }

    // ---- health
    public float getHealth() { return health; }
    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
        // Raising health above zero clears the dead flag and death timer, which vanilla's
        // setHealth leaves alone.
        if (this.health > 0.0F && dead) { dead = false; deathTime = 0; }
    }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    /**
     * Posts no LivingHealEvent, unlike NeoForge, so listeners cannot change or cancel healing.
     */
    public void heal(float amount) {
        float h = getHealth();
        if (h > 0.0F) setHealth(h + amount);
    }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    public float getAbsorptionAmount() { return absorptionAmount; }
    public void setAbsorptionAmount(float amount) { absorptionAmount = Math.max(0.0F, Math.min(amount, getMaxAbsorption())); }
    public float getMaxAbsorption() { return (float) getAttributeValue(Attributes.MAX_ABSORPTION); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }

    // ---- effects
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public final boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }
    /**
     * No canBeAffected check and no NeoForge applicable or added events, so any effect can be put
     * on any entity.
     */
    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        boolean changed = false;
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            onEffectAdded(instance, source);
            instance.onEffectAdded(this);
            changed = true;
        } else if (old.update(instance)) {
            onEffectUpdated(old, true, source);
            changed = true;
        }
        instance.onEffectStarted(this);
        return changed;
    }
    /**
     * Posts no MobEffectEvent.Remove, so unlike NeoForge nothing can veto the removal.
     */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance inst = activeEffects.remove(effect);
        if (inst == null) return false;
        onEffectRemoved(inst);
        return true;
    }
    protected void onEffectAdded(MobEffectInstance instance, @Nullable Entity source) {
        if (!level().isClientSide()) instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
    }
    protected void onEffectUpdated(MobEffectInstance instance, boolean forced, @Nullable Entity source) {
        if (forced && !level().isClientSide()) {
            MobEffect effect = instance.getEffect().value();
            effect.removeAttributeModifiers(attributes);
            effect.addAttributeModifiers(attributes, instance.getAmplifier());
        }
    }
    protected void onEffectRemoved(MobEffectInstance instance) {
        if (!level().isClientSide()) instance.getEffect().value().removeAttributeModifiers(attributes);
    }
    protected void tickEffects() {
        for (Holder<MobEffect> key : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(key);
            if (inst == null) continue;
            // An expired effect is dropped without NeoForge's expiry event, and vanilla's refresh
            // of long effects every 600 ticks is not done.
            if (!inst.tick(this, () -> onEffectUpdated(inst, true, null))) {
                if (!level().isClientSide() && activeEffects.get(key) == inst) {
                    activeEffects.remove(key);
                    onEffectRemoved(inst);
                }
            }
        }
    }

    // ---- equipment
    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    /**
     * Does nothing; vanilla starts the arm-swing animation and tells watching clients.
     */
    public void swing(InteractionHand hand) { }
    /** No item is ever being used (raised) here, so nothing blocks with a shield. */
    public boolean isBlocking() { return false; }
    public boolean isFallFlying() { return false; }
    @Override public boolean isPickable() { return !isRemoved(); }

    // ---- combat
    public void setLastHurtByMob(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    @Nullable public LivingEntity getKillCredit() {
        if (lastHurtByPlayer != null) return lastHurtByPlayer;
        return lastHurtByMob;
    }

    /** Vanilla knockback: strength scaled by knockback resistance, away from (x, z). */
    public void knockback(double strength, double x, double z) {
        // Posts no LivingKnockBackEvent, unlike NeoForge, so listeners cannot rescale or cancel
        // knockback.
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        hasImpulse = true;
        Vec3 v = getDeltaMovement();
        while (x * x + z * z < 1.0E-5F) {
            x = (Math.random() - Math.random()) * 0.01;
            z = (Math.random() - Math.random()) * 0.01;
        }
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        if (source.isFire() && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        amount = Math.max(0.0F, container.getNewDamage());
        boolean fresh = true;
        if (invulnerableTime > 10.0F && !source.bypassesInvulnerability()) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt, container);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount, container);
        }
        Entity attacker = source.getEntity();
        if (attacker != null) {
            if (attacker instanceof LivingEntity le) setLastHurtByMob(le);
            if (attacker instanceof Player p) { lastHurtByPlayerTime = 100; lastHurtByPlayer = p; }
        }
        if (fresh) {
            markHurt();
            Vec3 from = source.getSourcePosition();
            if (source.getDirectEntity() instanceof net.minecraft.world.entity.projectile.Projectile p) {
                knockback(0.4F, -p.getDeltaMovement().x, -p.getDeltaMovement().z);
            } else if (from != null && attacker != null) knockback(0.4F, from.x - getX(), from.z - getZ());
        }
        // Dies at once: there is no totem-of-undying check, hurt sound or hurt animation as
        // vanilla has.
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Armor, resistance, LivingDamageEvent.Pre, absorption, health. */
    protected void actuallyHurt(DamageSource source, float amount, DamageContainer container) {
        // No combat-tracker entry, player exhaustion or LivingDamageEvent.Post after health
        // changes, all of which NeoForge's version does.
        if (isInvulnerableTo(source)) return;
        float damage = getDamageAfterMagicAbsorb(source, getDamageAfterArmorAbsorb(source, amount));
        container.setNewDamage(damage);
        damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, container)).getNewDamage();
        if (damage <= 0.0F) return;
        float absorbed = Math.min(getAbsorptionAmount(), damage);
        setAbsorptionAmount(getAbsorptionAmount() - absorbed);
        float rest = damage - absorbed;
        if (rest != 0.0F) setHealth(getHealth() - rest);
    }

    /**
     * Applies armor without wearing it down; vanilla damages the armor items here.
     */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float damage) {
        if (source.bypassesArmor()) return damage;
        float armor = getArmorValue(), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float f = 2.0F + toughness / 4.0F;
        float g = Math.max(0.0F, Math.min(armor - damage / f, 20.0F));
        g = Math.max(armor * 0.2F, g);
        return damage * (1.0F - Math.min(g, 20.0F) / 25.0F);
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float damage) {
        // No protection enchantments are applied after resistance, unlike vanilla.
        if (source.bypassesInvulnerability()) return damage;
        MobEffectInstance res = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (res != null) damage = Math.max(damage * (25 - (res.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        return damage;
    }

    /** NeoForge death: LivingDeathEvent (cancel → nothing happens), then loot and LivingDropsEvent. */
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this)).isCanceled()) return;
        if (isRemoved() || dead) return;
        dead = true;
        // Only drops loot; vanilla also awards the killer, broadcasts the death to clients and
        // sets the dying pose.
        if (!level().isClientSide()) dropAllDeathLoot(source);
    }

    protected void dropAllDeathLoot(DamageSource source) {
        capturedDrops = new ArrayList<>();
        // No loot table, mob-loot game rule or experience drop as in vanilla; only the overridable
        // drop hooks feed the capture list.
        dropCustomDeathLoot(source, lastHurtByPlayerTime > 0);
        dropEquipment();
        List<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops)).isCanceled())
            for (ItemEntity e : drops) level().addFreshEntity(e);
    }
    protected void dropCustomDeathLoot(DamageSource source, boolean recentlyHit) { }
    protected void dropEquipment() { }
    /** NeoForge capture list: while dying, spawned drops go here instead of into the level. */
    @Nullable public Collection<ItemEntity> captureDrops() { return capturedDrops; }
    @Nullable public Collection<ItemEntity> captureDrops(@Nullable Collection<ItemEntity> value) {
        Collection<ItemEntity> old = capturedDrops;
        // Stores a copy of the given collection; NeoForge keeps the collection itself, so
        // additions the caller makes to it afterwards are not captured here.
        capturedDrops = value == null ? null : new ArrayList<>(value);
        return old;
    }

    @Nullable public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }
    @Nullable public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level().isClientSide()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getY() + yOffset, getZ(), stack);
        e.setDefaultPickUpDelay();
        if (capturedDrops != null) capturedDrops.add(e);
        else level().addFreshEntity(e);
        return e;
    }

    // ---- ticking
    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0 && !(this instanceof net.minecraft.server.level.ServerPlayer)) invulnerableTime--;
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
        if (isDeadOrDying()) tickDeath();
    }

    public void aiStep() {
        if (!level().isClientSide()) tickEffects();
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        else lastHurtByPlayer = null;
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        travel();
    }

    /**
     * Flat-ground motion (no block collisions): the ground is the height the entity last stood at. Horizontal
     * speed decays by block friction, a hop falls back with gravity 0.08 and drag 0.98; landing applies fall damage.
     */
    protected void travel() {
        Vec3 v = getDeltaMovement();
        if (onGround() && v.lengthSqr() < 1.0E-7) { setDeltaMovement(Vec3.ZERO); return; }
        if (onGround() || Double.isNaN(groundY)) groundY = getY();
        double y = getY() + v.y;
        boolean landed = y <= groundY;
        if (v.y < 0.0) fallDistance += (float) (getY() - (landed ? groundY : y));
        boolean wasOnGround = onGround();
        setPos(getX() + v.x, landed ? groundY : y, getZ() + v.z);
        setOnGround(landed);
        if (landed && !wasOnGround) {
            causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            resetFallDistance();
        }
        boolean slowFalling = v.y <= 0.0 && hasEffect(MobEffects.SLOW_FALLING);
        if (slowFalling) resetFallDistance();
        double gravity = isNoGravity() ? 0.0 : slowFalling ? 0.01 : 0.08;
        double friction = landed ? 0.546 : 0.91;
        double vy = landed ? 0.0 : (v.y - gravity) * 0.98;
        double vx = v.x * friction, vz = v.z * friction;
        setDeltaMovement(Math.abs(vx) < 0.003 ? 0.0 : vx, vy, Math.abs(vz) < 0.003 ? 0.0 : vz);
    }

    @Override public void moveTo(double x, double y, double z) { super.moveTo(x, y, z); groundY = y; }

    /**
     * Posts no LivingFallEvent, so unlike NeoForge listeners cannot cancel or rescale the fall,
     * and no landing sound plays.
     */
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        int damage = Mth.ceil((distance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier
                * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
        if (damage <= 0) return false;
        hurt(source, (float) damage);
        return true;
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide() && !isRemoved()) remove(RemovalReason.KILLED);
    }

    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    // ---- save / load
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putShort("DeathTime", (short) deathTime);
        tag.putFloat("AbsorptionAmount", getAbsorptionAmount());
        tag.put("attributes", attributes.save());
        if (!activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance inst : activeEffects.values()) list.add(inst.save());
            tag.put("active_effects", list);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("attributes", Tag.TAG_LIST)) attributes.load(tag.getList("attributes", Tag.TAG_COMPOUND));
        if (tag.contains("active_effects", Tag.TAG_LIST)) {
            ListTag list = tag.getList("active_effects", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance inst = MobEffectInstance.load(list.getCompound(i));
                if (inst != null) activeEffects.put(inst.getEffect(), inst);
            }
        }
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        absorptionAmount = tag.getFloat("AbsorptionAmount");
        deathTime = tag.getShort("DeathTime");
    }
}
