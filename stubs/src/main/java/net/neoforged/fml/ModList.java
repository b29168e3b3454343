// Stand-in for net.neoforged.fml.ModList, which this project cannot fetch.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = Set.of("minecraft", "neoforge", "eltetro", "geckolib", "curios", "jei", "jade", "veil");

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }
}
