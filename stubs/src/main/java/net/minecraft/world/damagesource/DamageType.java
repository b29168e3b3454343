// Stand-in for net.minecraft.world.damagesource.DamageType, which this project cannot fetch.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
    public DamageType(String msgId) { this(msgId, 0.1F); }
}
