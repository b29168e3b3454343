// Stand-in for net.minecraft.world.entity.player.Player, which this project cannot fetch.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Consumer;
import org.jetbrains.annotations.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** The open menu, or null when only the player's own inventory is open. */
    @Nullable public AbstractContainerMenu containerMenu;
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    protected int attackStrengthTicker;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1F)
                .add(Attributes.ATTACK_SPEED).add(Attributes.LUCK).add(Attributes.BLOCK_INTERACTION_RANGE)
                .add(Attributes.ENTITY_INTERACTION_RANGE).add(Attributes.ATTACK_KNOCKBACK);
    }

    // ---- identity
    public GameProfile getGameProfile() { return gameProfile; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public abstract boolean isCreative();
    @Override public abstract boolean isSpectator();

    /** What this player sees; printed as "[NAME] text" (chat) or "[NAME action bar] text". */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println("[" + gameProfile.getName() + (actionBar ? " action bar" : "") + "] " + message.getString());
    }

    // ---- equipment from the inventory
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Stores the stack without the game's onEquipItem call, so no equip sound or game event
        // follows.
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> { }
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // ---- menus
    /** Opens a menu; only a ServerPlayer really does. */
    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) { return openMenu(provider); }
    public void closeContainer() { containerMenu = null; }

    // ---- dropping items
    /** NeoForge: a toss goes through ItemTossEvent; cancelled → no entity (the stack is gone unless a listener returns it). */
    @Nullable public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        captureDrops(new java.util.ArrayList<>());
        ItemEntity entity = drop(stack, false, includeThrowerName);
        captureDrops(null);
        if (entity == null) return null;
        ItemTossEvent event = new ItemTossEvent(entity, this);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return null;
        if (!level().isClientSide()) level().addFreshEntity(event.getEntity());
        return event.getEntity();
    }

    /** Makes the item entity (40-tick pickup delay) thrown from the eyes; captured while dying, else spawned. */
    @Nullable public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // includeThrowerName is ignored here; the game records this player as the item's thrower
        // when it is true.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3F, getZ(), stack);
        entity.setPickUpDelay(40);
        if (dropAround) {
            float f = random.nextFloat() * 0.5F, f1 = random.nextFloat() * (float) (Math.PI * 2);
            entity.setDeltaMovement(-Mth.sin(f1) * f, 0.2F, Mth.cos(f1) * f);
        } else {
            float f8 = Mth.sin(getXRot() * (float) (Math.PI / 180.0)), f2 = Mth.cos(getXRot() * (float) (Math.PI / 180.0));
            float f3 = Mth.sin(getYRot() * (float) (Math.PI / 180.0)), f4 = Mth.cos(getYRot() * (float) (Math.PI / 180.0));
            float f5 = random.nextFloat() * (float) (Math.PI * 2), f6 = 0.02F * random.nextFloat();
            entity.setDeltaMovement(-f3 * f2 * 0.3F + Math.cos(f5) * f6, -f8 * 0.3F + 0.1F + (random.nextFloat() - random.nextFloat()) * 0.1F,
                    f4 * f2 * 0.3F + Math.sin(f5) * f6);
        }
        if (!level().isClientSide()) {
            if (captureDrops() != null) captureDrops().add(entity);
            else level().addFreshEntity(entity);
        }
        return entity;
    }

    @Override protected void dropEquipment() { inventory.dropAll(); }

    // ---- combat
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        if (abilities.invulnerable && !source.bypassesInvulnerability()) return false;
        if (isDeadOrDying()) return false;
        // Unlike the game, difficulty-scaled damage is not adjusted by difficulty (peaceful 0,
        // easy min(a/2+1, a), hard a*1.5).
        return amount != 0.0F && super.hurt(source, amount);
    }

    public float getCurrentItemAttackStrengthDelay() { return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0); }
    public float getAttackStrengthScale(float adjustTicks) {
        return Mth.clamp((attackStrengthTicker + adjustTicks) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
    }
    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    /** A melee hit: attack damage scaled by the attack charge, player-attack source, knockback when sprinting. */
    public void attack(Entity target) {
        // The game first posts NeoForge's AttackEntityEvent, which can cancel the hit; this stub
        // posts nothing.
        if (!target.isAttackable() || target.skipAttackInteraction(this)) return;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        float charge = getAttackStrengthScale(0.5F);
        // No falling critical hit (x1.5 in the game), sweep attack or enchantment bonus is applied
        // here.
        damage *= 0.2F + charge * charge * 0.8F;
        resetAttackStrengthTicker();
        if (damage <= 0.0F) return;
        float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK);
        if (isSprinting() && charge > 0.9F) knockback += 1.0F;
        boolean hurt = target.hurt(damageSources().playerAttack(this), damage);
        swing(net.minecraft.world.InteractionHand.MAIN_HAND);
        if (hurt && knockback > 0.0F && target instanceof LivingEntity le) {
            le.knockback(knockback * 0.5F, Mth.sin(getYRot() * (float) (Math.PI / 180.0)), -Mth.cos(getYRot() * (float) (Math.PI / 180.0)));
            setDeltaMovement(getDeltaMovement().multiply(0.6, 1.0, 0.6));
            setSprinting(false);
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (isDeadOrDying()) clearFire();
    }

    // ---- ticking
    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        attackStrengthTicker++;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getHealth() > 0.0F && !isSpectator() && !level().isClientSide()) {
            AABB box = getBoundingBox().inflate(1.0, 0.5, 1.0);
            for (Entity e : level().getEntities(this, box)) if (!e.isRemoved()) e.playerTouch(this);
        }
    }

    // ---- save / load
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save(new ListTag()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putFloat("XpP", experienceProgress);
        tag.putInt("XpLevel", experienceLevel);
        tag.putInt("XpTotal", totalExperience);
        CompoundTag ab = new CompoundTag();
        ab.putBoolean("invulnerable", abilities.invulnerable);
        ab.putBoolean("flying", abilities.flying);
        ab.putBoolean("mayfly", abilities.mayfly);
        ab.putBoolean("instabuild", abilities.instabuild);
        ab.putBoolean("mayBuild", abilities.mayBuild);
        tag.put("abilities", ab);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        inventory.selected = tag.getInt("SelectedItemSlot");
        experienceProgress = tag.getFloat("XpP");
        experienceLevel = tag.getInt("XpLevel");
        totalExperience = tag.getInt("XpTotal");
        if (tag.contains("abilities", Tag.TAG_COMPOUND)) {
            CompoundTag ab = tag.getCompound("abilities");
            abilities.invulnerable = ab.getBoolean("invulnerable");
            abilities.flying = ab.getBoolean("flying");
            abilities.mayfly = ab.getBoolean("mayfly");
            abilities.instabuild = ab.getBoolean("instabuild");
            abilities.mayBuild = ab.getBoolean("mayBuild");
        }
    }
}
