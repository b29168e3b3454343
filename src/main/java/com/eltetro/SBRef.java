package com.eltetro;

import net.minecraft.resources.ResourceLocation;

/** Small convenience helpers shared across the mod. */
public final class SBRef {

    /**
     * Namespace for every ResourceLocation built by id(); changing it renames all registered ids
     * and saved references.
     */
    public static final String MOD_ID = "eltetro";

    private SBRef() {
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
