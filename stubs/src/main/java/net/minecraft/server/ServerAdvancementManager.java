// Stand-in for net.minecraft.server.ServerAdvancementManager, which this project cannot fetch.
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

/** The loaded advancements by id (vanilla loads them from data packs; here the host adds them). */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return Collections.unmodifiableCollection(advancements.values()); }

    /** Host hook: makes an advancement known to the server (e.g. one produced by the mod's advancement generator). */
    public void add(AdvancementHolder holder) { advancements.put(holder.id(), holder); }
}
