// Stand-in for net.neoforged.fml.ModList, which this project cannot fetch.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new LinkedHashSet<>(List.of("minecraft", "neoforge", "eltetro", "geckolib", "curios", "jei", "jade", "veil"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }

    public int size() { return mods.size(); }
}
