// Stand-in for net.minecraft.core.RegistryAccess, which this project cannot fetch.
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

/** A view over registries; the stand-in's registries are the built-in ones (BuiltInRegistries.REGISTRY). */
public interface RegistryAccess extends HolderLookup.Provider {
    Frozen EMPTY = Stream::empty;

    interface Frozen extends RegistryAccess { }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return () -> registries.stream().map(r -> (ResourceKey<? extends Registry<?>>) (ResourceKey) r.key());
    }
}
