// Stand-in for net.minecraft.world.effect.MobEffectCategory, which this project cannot fetch.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL; }
