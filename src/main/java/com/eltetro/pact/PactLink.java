/*
 * Records the partner a pact armband is bound to, as a UUID plus display name. CODEC is the saved
 * form, where the name is optional and defaults to an empty string. STREAM_CODEC is the network
 * form and always writes both fields.
 */
package com.eltetro.pact;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The partner a player's pact armband is bound to, stored as a data component.
 */
public record PactLink(UUID partner, String partnerName) {

    /**
     * The partner UUID is required under the key "partner"; the name is stored under "name".
     */
    public static final Codec<PactLink> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("partner").forGetter(PactLink::partner),
            Codec.STRING.optionalFieldOf("name", "").forGetter(PactLink::partnerName)
    ).apply(i, PactLink::new));

    /**
     * Field order here is the wire order: UUID first, then the UTF-8 name.
     */
    public static final StreamCodec<ByteBuf, PactLink> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, PactLink::partner,
            ByteBufCodecs.STRING_UTF8, PactLink::partnerName,
            PactLink::new);
}
