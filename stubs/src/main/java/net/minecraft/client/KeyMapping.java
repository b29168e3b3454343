// Stand-in for net.minecraft.client.KeyMapping (with NeoForge's conflict-context constructor), which this project cannot fetch.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.HashMap;
import java.util.Map;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import org.jetbrains.annotations.Nullable;

public class KeyMapping implements Comparable<KeyMapping> {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();
    private final String name;
    private final String category;
    private final IKeyConflictContext keyConflictContext;
    private int clickCount;

    /**
     * Input type and key code are ignored, so no key is bound here and clicks come only from
     * hostPress.
     */
    public KeyMapping(String description, IKeyConflictContext keyConflictContext, InputConstants.Type inputType, int keyCode, String category) {
        this.name = description;
        this.category = category;
        this.keyConflictContext = keyConflictContext;
        ALL.put(description, this);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() { return name; }

    public static void releaseAll() { for (KeyMapping k : ALL.values()) k.clickCount = 0; }

    @Override public int compareTo(KeyMapping o) { return category.equals(o.category) ? name.compareTo(o.name) : category.compareTo(o.category); }

    // ---- stand-in hook for the host

    /**
     * Presses a registered key mapping once, found by its name ("key.eltetro.minor") or the name's last part
     * ("minor"): queues one click if its conflict context is active (IN_GAME: no screen open). Returns the mapping
     * that took the click, or null when none is registered under that name or its context is inactive.
     */
    @Nullable public static KeyMapping hostPress(String name) {
        for (KeyMapping k : Minecraft.getInstance().options.keyMappings) {
            if (k.name.equals(name) || k.name.endsWith("." + name)) {
                if (!k.keyConflictContext.isActive()) return null;
                k.clickCount++;
                return k;
            }
        }
        return null;
    }
}
