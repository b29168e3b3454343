/*
 * Holds a bound soul's data as an immutable record and converts it two ways: CODEC reads and
 * writes a named-field form for saved data, while STREAM_CODEC writes fields in a fixed order to a
 * byte buffer. Every change goes through create or a with method, which builds a new record
 * instead of mutating one. The tier stays a name string until tierEnum is called, so an unknown
 * name survives a save and reload.
 */
package com.eltetro.soul;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The persistent record stored on a bound soul item: the owner, the chosen
 * passive/ultimate ids, the tier name, the bond's progression
 * ({@link #xp} / {@link #prestige}, {@code 0} = unranked), the packed
 * constellation and the schema version.
 */
public record SoulBindingData(
        UUID owner, int passive, int ultimate, String tier,
        int xp, int prestige, int constellation, int schema) {

    /**
     * Stamped on new bonds and used as the default when saved data has no schema field.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Only owner is required; each other field falls back to its default when absent, so data
     * saved without xp or tier decodes with xp 0 and tier "COMMON".
     */
    public static final Codec<SoulBindingData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            UUIDUtil.CODEC.fieldOf("owner").forGetter(SoulBindingData::owner),
            Codec.INT.optionalFieldOf("passive", 0).forGetter(SoulBindingData::passive),
            Codec.INT.optionalFieldOf("ultimate", 0).forGetter(SoulBindingData::ultimate),
            Codec.STRING.optionalFieldOf("tier", ItemTier.COMMON.name()).forGetter(SoulBindingData::tier),
            Codec.INT.optionalFieldOf("xp", 0).forGetter(SoulBindingData::xp),
            Codec.INT.optionalFieldOf("prestige", 0).forGetter(SoulBindingData::prestige),
            Codec.INT.optionalFieldOf("constellation", 0).forGetter(SoulBindingData::constellation),
            Codec.INT.optionalFieldOf("schema", SCHEMA_VERSION).forGetter(SoulBindingData::schema)
    ).apply(inst, SoulBindingData::new));

    public static final StreamCodec<ByteBuf, SoulBindingData> STREAM_CODEC = new StreamCodec<ByteBuf, SoulBindingData>() {
        @Override
        public SoulBindingData decode(ByteBuf buf) {
            // Fields are read in exactly the order encode writes them; reordering either side
            // shifts every later field.
            UUID owner = UUIDUtil.STREAM_CODEC.decode(buf);
            int passive = ByteBufCodecs.VAR_INT.decode(buf);
            int ultimate = ByteBufCodecs.VAR_INT.decode(buf);
            String tier = ByteBufCodecs.STRING_UTF8.decode(buf);
            int xp = ByteBufCodecs.VAR_INT.decode(buf);
            int prestige = ByteBufCodecs.VAR_INT.decode(buf);
            int constellation = ByteBufCodecs.VAR_INT.decode(buf);
            // The schema is not written to the buffer, so the decoded copy takes this side's
            // current version.
            return new SoulBindingData(owner, passive, ultimate, tier, xp, prestige, constellation, SCHEMA_VERSION);
        }

        @Override
        public void encode(ByteBuf buf, SoulBindingData d) {
            UUIDUtil.STREAM_CODEC.encode(buf, d.owner());
            ByteBufCodecs.VAR_INT.encode(buf, d.passive());
            ByteBufCodecs.VAR_INT.encode(buf, d.ultimate());
            ByteBufCodecs.STRING_UTF8.encode(buf, d.tier());
            ByteBufCodecs.VAR_INT.encode(buf, d.xp());
            ByteBufCodecs.VAR_INT.encode(buf, d.prestige());
            ByteBufCodecs.VAR_INT.encode(buf, d.constellation());
        }
    };

    /** A fresh bond with unranked progression (xp = prestige = 0). */
    public static SoulBindingData create(UUID owner, int passive, int ultimate, ItemTier tier) {
        // A null tier is stored as "COMMON", and constellation starts at 0, meaning every node at
        // rank 0.
        return new SoulBindingData(owner, passive, ultimate, (tier == null ? ItemTier.COMMON : tier).name(),
                0, 0, 0, SCHEMA_VERSION);
    }

    public ItemTier tierEnum() {
        // An unknown or missing name such as "BOGUS" yields COMMON rather than throwing.
        return ItemTier.fromString(tier, ItemTier.COMMON);
    }

    public SoulBindingData withXp(int newXp) {
        // Negative xp is clamped, so withXp(-10) stores 0.
        return new SoulBindingData(owner, passive, ultimate, tier, Math.max(0, newXp), prestige, constellation, schema);
    }

    public SoulBindingData withPrestige(int stars, int newXp) {
        // Both stars and xp are clamped at 0, and the constellation is carried over, so this keeps
        // spent nodes.
        return new SoulBindingData(owner, passive, ultimate, tier, Math.max(0, newXp), Math.max(0, stars), constellation, schema);
    }

    public SoulBindingData withUltimate(int newUltimate) {
        // The new ultimate id is copied as given with no clamping; every other field is carried
        // over.
        return new SoulBindingData(owner, passive, newUltimate, tier, xp, prestige, constellation, schema);
    }

    public SoulBindingData withConstellation(int packed) {
        // A negative value becomes 0, clearing every node; packs built up from 0 by
        // Constellation.withRank fill at most the low 24 bits and so stay positive.
        return new SoulBindingData(owner, passive, ultimate, tier, xp, prestige, Math.max(0, packed), schema);
    }
}
