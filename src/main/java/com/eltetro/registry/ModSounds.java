/*
 * Registers nineteen sound events through one helper that turns each name into both the register
 * key and the sound's id, so each field is a single call.
 */
package com.eltetro.registry;

import com.eltetro.SBRef;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Custom sound events, each registered as a variable-range event.
 */
public final class ModSounds {
    private ModSounds() {}

    /**
     * Must stay declared above the fields: static initializers run top to bottom, and register()
     * reads REGISTER, which would still be null if it came later.
     */
    public static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(Registries.SOUND_EVENT, "eltetro");

    /**
     * The names here must match entries in the mod's sounds.json for the events to play anything.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> RITUAL_BEGIN = register("ritual_begin");
    public static final DeferredHolder<SoundEvent, SoundEvent> RITUAL_TICK = register("ritual_tick");
    public static final DeferredHolder<SoundEvent, SoundEvent> BIND_COMPLETE = register("bind_complete");
    public static final DeferredHolder<SoundEvent, SoundEvent> UNBIND_COMPLETE = register("unbind_complete");
    public static final DeferredHolder<SoundEvent, SoundEvent> ULTIMATE_CAST = register("ultimate_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOR_CAST = register("minor_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> SOUL_LEVEL_UP = register("soul_level_up");
    public static final DeferredHolder<SoundEvent, SoundEvent> CURSE_TAKE = register("curse_take");
    public static final DeferredHolder<SoundEvent, SoundEvent> CURSE_NOVA = register("curse_nova");
    public static final DeferredHolder<SoundEvent, SoundEvent> ALTAR_AMBIENT = register("altar_ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> ITEM_ACTIVATE = register("item_activate");
    public static final DeferredHolder<SoundEvent, SoundEvent> XP_DEPOSIT = register("xp_deposit");
    public static final DeferredHolder<SoundEvent, SoundEvent> XP_INFUSE = register("xp_infuse");
    public static final DeferredHolder<SoundEvent, SoundEvent> PACT_BOND = register("pact_bond");
    public static final DeferredHolder<SoundEvent, SoundEvent> PACT_RESONANCE = register("pact_resonance");
    public static final DeferredHolder<SoundEvent, SoundEvent> CURSE_CLEANSE = register("curse_cleanse");
    public static final DeferredHolder<SoundEvent, SoundEvent> MILESTONE = register("milestone");
    public static final DeferredHolder<SoundEvent, SoundEvent> PRESTIGE = register("prestige");
    public static final DeferredHolder<SoundEvent, SoundEvent> REFORGE = register("reforge");

    /**
     * Takes the name once so the registry path and the sound id cannot drift apart.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // A variable-range event has no fixed hearing distance; how far it carries scales with the
        // volume it is played at, unlike a fixed-range event.
        return REGISTER.register(name, () -> SoundEvent.createVariableRangeEvent(SBRef.id(name)));
    }
}
