/*
 * Applies effects to arrow hits on the server, reading integer counters from the arrow's
 * persistent data tag. A positive "sb_pierce" counter wins outright: the victim is hurt by hand,
 * the counter drops by one and the impact is cancelled so the arrow flies on, and nothing else
 * runs for that hit. Otherwise pin, burst and cripple are each checked independently, so one hit
 * can apply several.
 */
package com.eltetro.combat;

import com.eltetro.ability.CombatUtil;
import com.eltetro.ability.EffectState;
import com.eltetro.config.Tuning;
import com.eltetro.fx.SoulFx;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

/** Resolves hit-effects recorded in each arrow's persistent data. */
@EventBusSubscriber(modid = "eltetro")
public final class ProjectileEvents {
    private ProjectileEvents() {}

    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) return;
        CompoundTag tag = arrow.getPersistentData();
        // Also skips client-side impacts, so effects and tag changes happen only on the server.
        if (!(arrow.level() instanceof ServerLevel level)) return;
        HitResult hit = event.getRayTraceResult();
        // Null for block hits and non-living entities, which turns off pierce, pin and cripple but
        // not burst.
        LivingEntity struck = (hit instanceof EntityHitResult ehr
                && ehr.getEntity() instanceof LivingEntity le) ? le : null;

        // Piercing continues the arrow through the victim instead of stopping.
        int pierce = tag.getInt("sb_pierce");
        if (pierce > 0 && struck != null) {
            struck.hurt(struck.damageSources().arrow(arrow, arrow.getOwner()), (float) arrow.getBaseDamage());
            SoulFx.spark(level, struck.getBoundingBox().getCenter(), 6, 0.2);
            // An arrow with 2 passes through two living targets; on the third the counter reads 0
            // and the impact resolves normally.
            tag.putInt("sb_pierce", pierce - 1);
            event.setCanceled(true); // fly through while pierces remain
            return;
        }

        // Rooting shaft pins the struck target.
        int pin = tag.getInt("sb_pin");
        if (pin > 0 && struck != null) {
            // The counter is read as ticks: 40 gives a 2000 ms root plus 40 ticks of slowness at
            // amplifier 6.
            EffectState.root(struck, pin * 50L);
            struck.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, pin, 6, true, false));
            SoulFx.ring(level, struck.position(), 1.0, 12, SoulFx.rgb(0xC7C6C7), 0.9f);
        }
        // Burst arrows detonate on impact into an AoE.
        if (tag.getInt("sb_burst") > 0 && arrow.getOwner() instanceof Player shooter) {
            // Needs a player owner and centres on the hit location, so it also fires on block
            // hits.
            CombatUtil.slam(level, hit.getLocation(), 2.5, Tuning.XBOW_BURST_BOLT_AOE, 0.6, shooter, null);
            SoulFx.nova(level, hit.getLocation(), SoulFx.rgb(0x55E0E0), SoulFx.WHITE, 2.5, 3);
        }
        // Crippling arrows slow movement and mining on the struck target.
        int cripple = tag.getInt("sb_cripple");
        if (cripple > 0 && struck != null) {
            struck.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, cripple, 4, true, false));
            struck.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, cripple, 3, true, false));
            SoulFx.impact(level, struck.getBoundingBox().getCenter(), SoulFx.rgb(0x55E0E0), SoulFx.WHITE);
        }
    }
}
