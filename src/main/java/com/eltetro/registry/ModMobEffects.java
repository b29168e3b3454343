/*
 * Registers five harmful mob effects; four are instances of a bare subclass carrying only category
 * and color, while Bleed overrides the tick hooks to deal repeated magic damage.
 */
package com.eltetro.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Harmful custom effects. All extend plain {@link MobEffect}; only Bleed has its own tick behavior.
 */
public final class ModMobEffects {
    private ModMobEffects() {}

    public static final DeferredRegister<MobEffect> REGISTER =
            DeferredRegister.create(Registries.MOB_EFFECT, "eltetro");

    public static final DeferredHolder<MobEffect, MobEffect> ROOTED = REGISTER.register("rooted",
            () -> new Simple(MobEffectCategory.HARMFUL, 0x3B6E2C));

    public static final DeferredHolder<MobEffect, MobEffect> CURSE_FLARE = REGISTER.register("curse_flare",
            () -> new Simple(MobEffectCategory.HARMFUL, 0x4B0082));

    public static final DeferredHolder<MobEffect, MobEffect> SOUL_STRAIN = REGISTER.register("soul_strain",
            () -> new Simple(MobEffectCategory.HARMFUL, 0x556070));

    /** The one effect here with real per-tick damage. */
    public static final DeferredHolder<MobEffect, MobEffect> BLEED = REGISTER.register("bleed",
            () -> new Bleed(0x8B0000));

    public static final DeferredHolder<MobEffect, MobEffect> SOUL_MARK = REGISTER.register("soul_mark",
            () -> new Simple(MobEffectCategory.HARMFUL, 0xE0408C));

    /**
     * Needed because MobEffect's constructor is protected, so registrations need a subclass to
     * instantiate it.
     */
    private static final class Simple extends MobEffect {
        private Simple(MobEffectCategory category, int color) { super(category, color); }
    }

    /** Periodic magic damage-over-time; skipped while the entity is at 1 health or less. */
    private static final class Bleed extends MobEffect {
        private Bleed(int color) { super(MobEffectCategory.HARMFUL, color); }
        @Override public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            // Duration counts down in ticks, so the check passes on every twentieth remaining
            // tick.
            return duration % 20 == 0; // once a second
        }
        @Override public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.getHealth() > 1.0F) {
                // Amplifier 0 deals 1.0 damage and each level adds 0.75, so amplifier 2 deals 2.5;
                // the magic damage source ignores armor.
                entity.hurt(entity.damageSources().magic(), 1.0F + 0.75F * amplifier);
            }
            // Returning true keeps the effect active; false would remove it early.
            return true;
        }
    }
}
