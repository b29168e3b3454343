// Stand-in for net.minecraft.locale.Language: en_us from each loaded mod's lang file on the class path, vanilla names derived from their ids.
package net.minecraft.locale;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.data.JsonTrees;
import net.neoforged.fml.ModList;

public class Language {
    /**
     * Only this one vanilla entry is preloaded; Minecraft's Language holds the game's whole en_us
     * table.
     */
    private static final Map<String, String> VANILLA = Map.of("container.inventory", "Inventory");
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        table.putAll(VANILLA);
        for (String mod : ModList.get().hostModIds()) {
            String file = "/assets/" + mod + "/lang/en_us.json";
            try (InputStream in = Language.class.getResourceAsStream(file)) {
                if (in != null) ((Map<?, ?>) JsonTrees.read(new String(in.readAllBytes(), StandardCharsets.UTF_8))).forEach((k, v) -> table.put((String) k, (String) v));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) {
        String v = table.get(key);
        if (v != null) return v;
        // Minecraft's Language returns the fallback for any missing key, while here
        // item.minecraft.oak_log first becomes "Oak Log".
        String derived = derive(key);
        return derived != null ? derived : fallback;
    }

    /** item.minecraft.diamond_sword -> "Diamond Sword" (any "<kind>.minecraft.<path>" key). */
    private static String derive(String key) {
        String[] parts = key.split("\\.");
        if (parts.length != 3 || !parts[1].equals("minecraft")) return null;
        StringBuilder sb = new StringBuilder();
        for (String w : parts[2].split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
        }
        return sb.toString();
    }
}
