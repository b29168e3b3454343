// Stand-in for net.minecraft.sounds.SoundEvent, which this project cannot fetch.
package net.minecraft.sounds;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, Optional.empty()); }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) { return new SoundEvent(location, Optional.of(range)); }

    public ResourceLocation getLocation() { return location; }

    /** Hearing distance: fixed, or 16 blocks per unit of volume above 1. */
    public float getRange(float volume) { return fixedRange.orElse(volume > 1.0F ? 16.0F * volume : 16.0F); }
}
