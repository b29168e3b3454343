// Stand-in for net.minecraft.core.HolderLookup, which this project cannot fetch.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    /** Access to the registries while (de)serializing; the stand-in's registries are the built-in ones. */
    public interface Provider {
        Stream<ResourceKey<? extends Registry<?>>> listRegistries();
    }
}
