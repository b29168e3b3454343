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

    protected DataComponentType(@Nullable Codec<T> codec) { this.codec = codec; }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    public Codec<T> codecOrThrow() {
        if (codec == null) throw new IllegalStateException(this + " is not a persistent component");
        return codec;
    }

    public boolean isTransient() { return codec == null; }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
        return id == null ? "[unregistered component]" : id.toString();
    }

    /** The network codec is not kept: no packet in the stand-in carries item stacks. */
    public static class Builder<T> {
        @Nullable private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { return this; }
        public DataComponentType<T> build() { return new DataComponentType<>(codec); }
    }
}
