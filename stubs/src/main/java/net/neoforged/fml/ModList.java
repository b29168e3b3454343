// Stand-in for net.neoforged.fml.ModList, which this project cannot fetch.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    /** The stand-ins on the class path, then every [[mods]] modId of each META-INF/neoforge.mods.toml there. */
    private final Set<String> mods = new LinkedHashSet<>(List.of("minecraft", "neoforge", "geckolib", "curios", "jei", "jade", "veil"));

    private ModList() {
        try {
            for (URL u : Collections.list(ModList.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = u.openStream()) {
                    boolean inMods = false;
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                        line = line.strip();
                        if (line.startsWith("[")) inMods = line.equals("[[mods]]");
                        else if (inMods && line.matches("modId\\s*=\\s*\"[^\"]+\"")) mods.add(line.substring(line.indexOf('"') + 1, line.length() - 1));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot list the mods", e);
        }
    }

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }

    /** Stand-in: the ids of the loaded mods. */
    public Set<String> hostModIds() { return Collections.unmodifiableSet(mods); }
}
