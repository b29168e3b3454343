// Stand-in for net.minecraft.world.damagesource.DamageType, which this project cannot fetch.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) { }
