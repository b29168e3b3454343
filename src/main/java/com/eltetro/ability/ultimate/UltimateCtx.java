/*
 * Gathers, once per cast, everything an ultimate needs: the caster, their server level, the soul
 * stack with its type, tier and tier colour, and the living entity they are aiming at. The methods
 * are thin wrappers over CombatUtil, SoulFx and vanilla calls, so each ultimate can act through
 * one object. The tier, colour and target are fixed at construction, so a target that moves out of
 * aim during the cast is still the stored one.
 */
package com.eltetro.ability.ultimate;

import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.CombatUtil;
import com.eltetro.fx.SoulFx;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Per-cast ultimate context. Bundles the caster, their world, the bound soul,
 * the soul's carrier type + tier, and convenient shared primitives so each
 * individual ultimate reads as a small, well-named function.
 */
public final class UltimateCtx {
    public final ServerPlayer p;
    public final ServerLevel level;
    public final ItemStack soul;
    public final SoulItemType type;
    public final ItemTier tier;
    public final Vector3f base;
    /**
     * The shared white is the accent colour that the nova and impact shortcuts pair with the tier
     * colour.
     */
    public final Vector3f white = SoulFx.WHITE;

    /** The entity the player is currently aiming at (precomputed). */
    @Nullable public final LivingEntity target;

    public UltimateCtx(ServerPlayer p, ItemStack soul, SoulItemType type) {
        this.p = p;
        this.level = p.serverLevel();
        this.soul = soul;
        this.type = type;
        this.tier = SoulItem.tier(soul);
        this.base = SoulFx.tierColor(tier);
        // Looks up to 12 blocks ahead and may be null when nothing living is in front.
        this.target = CombatUtil.targetInFront(p, 12.0);
    }

    // -------- world / vectors --------
    public Vec3 origin() { return p.position().add(0, 1, 0); }     // chest height
    public Vec3 feet() { return p.position(); }
    public Vec3 eye() { return p.getEyePosition(); }
    /**
     * Normalized, so callers can scale it straight to a distance.
     */
    public Vec3 look() { return p.getLookAngle().normalize(); }

    /** Horizontal look direction (falls back to +Z when straight up/down). */
    public Vec3 flatLook() {
        Vec3 d = new Vec3(look().x, 0, look().z);
        // Works the same way as the flat helper in AbilityHelpers, with a +Z fallback when the
        // horizontal part is almost zero.
        return d.lengthSqr() < 1e-6 ? new Vec3(0, 0, 1) : d.normalize();
    }

    // -------- damage & motion --------
    /** Scaled damage for ultimates. */
    public double ult(double configured) { return AbilityManager.ultDamage(p, soul, configured); }

    /**
     * Credits the damage to the caster through CombatUtil.
     */
    public void hurt(LivingEntity target, double amount) { CombatUtil.hurt(target, p, amount); }

    public void knockback(LivingEntity target, Vec3 dir, double h, double v) {
        CombatUtil.knockback(target, dir, h, v);
    }

    /** Replace player velocity (with the client-sync dance so it actually applies). */
    public void launch(Vec3 vel) {
        // Replaces the velocity rather than adding to it. Use addLaunch to keep the existing
        // momentum.
        p.setDeltaMovement(vel);
        p.hasImpulse = true;
        p.hurtMarked = true;
        // The client controls player movement, so the server also marks the change and sends the
        // motion packet for it to take effect.
        p.connection.send(new ClientboundSetEntityMotionPacket(p));
    }

    /** Add to the player's current velocity. */
    public void addLaunch(Vec3 add) { launch(p.getDeltaMovement().add(add)); }

    /**
     * Puts the feet at the given point, so pass a ground-level position.
     */
    public void tp(Vec3 to) { p.teleportTo(to.x, to.y, to.z); }

    // -------- effects --------
    public void selfEffect(net.minecraft.core.Holder<MobEffect> effect, int ticks, int amp) {
        // These effects are ambient and hidden, like the helpers' other effects.
        p.addEffect(new MobEffectInstance(effect, ticks, amp, true, false));
    }

    public void effect(LivingEntity t, net.minecraft.core.Holder<MobEffect> effect, int ticks, int amp) {
        t.addEffect(new MobEffectInstance(effect, ticks, amp, true, false));
    }

    public void sound(SoundEvent ev, float vol, float pitch) {
        // A null player means every nearby client hears it, the caster included. The sound plays
        // at the caster's block.
        level.playSound(null, p.blockPosition(), ev, SoundSource.PLAYERS, vol, pitch);
    }

    public void actionBar(String text) {
        // The true flag shows the gray text above the hotbar instead of in chat.
        p.displayClientMessage(Component.literal(text).withStyle(ChatFormatting.GRAY), true);
    }

    public void lightningVisual(Vec3 at) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        // Returns without effect if the bolt entity cannot be created.
        if (bolt == null) return;
        bolt.moveTo(at.x, at.y, at.z);
        // Visual-only bolts show the flash and sound without damage or fire.
        bolt.setVisualOnly(true);
        level.addFreshEntity(bolt);
    }

    // -------- fx shortcuts --------
    public void nova(Vec3 at, double radius, int rings) { SoulFx.nova(level, at, base, white, radius, rings); }

    public void impact(Vec3 at) { SoulFx.impact(level, at, base, white); }
    /**
     * Aims at the bounding-box centre, so the burst sits mid-body for any entity size.
     */
    public void impact(LivingEntity t) { SoulFx.impact(level, t.getBoundingBox().getCenter(), base, white); }
}
