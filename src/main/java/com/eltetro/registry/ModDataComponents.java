/*
 * Registers three item data component types, each pairing a codec that saves the value with the
 * item and a stream codec that sends it to clients.
 */
package com.eltetro.registry;

import com.mojang.serialization.Codec;
import com.eltetro.pact.PactLink;
import com.eltetro.soul.SoulBindingData;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Custom item data components. */
public final class ModDataComponents {
    private ModDataComponents() {}

    /**
     * All three entries follow one pattern: persistent() keeps a component across saves and
     * networkSynchronized() lets clients see it, so dropping either leaves the value unsaved or
     * invisible client-side. STORED_XP is a bare Integer written with Codec.INT and sent as a
     * variable-length int.
     */
    public static final DeferredRegister<DataComponentType<?>> REGISTER =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "eltetro");

    /** Soul binding state stored on an item. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SoulBindingData>> SOUL_BINDING =
            REGISTER.register("soul_binding", () -> DataComponentType.<SoulBindingData>builder()
                    .persistent(SoulBindingData.CODEC)
                    .networkSynchronized(SoulBindingData.STREAM_CODEC)
                    .build());

    /** XP stored on an item. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> STORED_XP =
            REGISTER.register("stored_xp", () -> DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());

    /** An active Pact Link carried on an item. See {@link PactLink}. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PactLink>> PACT_LINK =
            REGISTER.register("pact_link", () -> DataComponentType.<PactLink>builder()
                    .persistent(PactLink.CODEC)
                    .networkSynchronized(PactLink.STREAM_CODEC)
                    .build());
}
