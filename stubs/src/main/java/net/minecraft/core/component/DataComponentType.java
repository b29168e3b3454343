// Stand-in for net.minecraft.core.component.DataComponentType, which this project cannot fetch.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class DataComponentType<T> {
    @Nullable private final Codec<T> codec;
    @Nullable private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

    protected DataComponentType(@Nullable Codec<T> codec, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    @Nullable public Codec<T> codec() { return codec; }

    public Codec<T> codecOrThrow() {
        if (codec == null) throw new IllegalStateException(this + " is not a persistent component");
        return codec;
    }

    @Nullable public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }

    public boolean isTransient() { return codec == null; }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
        return id == null ? "[unregistered component]" : id.toString();
    }

    public static class Builder<T> {
        @Nullable private Codec<T> codec;
        @Nullable private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { this.streamCodec = streamCodec; return this; }
        public DataComponentType<T> build() { return new DataComponentType<>(codec, streamCodec); }
    }
}
