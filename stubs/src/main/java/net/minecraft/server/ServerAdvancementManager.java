// Stand-in for net.minecraft.server.ServerAdvancementManager, which this project cannot fetch.
package net.minecraft.server;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.advancements.*;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.JsonTrees;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** The loaded advancements by id: every data/&lt;namespace&gt;/advancement/**.json on the class path, as vanilla loads the mods' data packs at start. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        try {
            for (Map.Entry<Path, Object> e : JsonTrees.readData().entrySet()) {
                Path rel = e.getKey();
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("advancement")) continue;
                String path = rel.subpath(2, rel.getNameCount()).toString();
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                advancements.put(id, parse(id, (Map<?, ?>) e.getValue()));
            }
        } catch (IOException | URISyntaxException | RuntimeException e) {
            // Any bad file aborts the whole load; vanilla logs it and loads the rest.
            throw new IllegalStateException("Couldn't load advancements: " + e, e);
        }
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return Collections.unmodifiableCollection(advancements.values()); }

    @SuppressWarnings("unchecked")
    private static AdvancementHolder parse(ResourceLocation id, Map<?, ?> json) {
        Advancement.Builder b = Advancement.Builder.recipeAdvancement();
        if (json.get("parent") instanceof String parent) b.parent(ResourceLocation.parse(parent));
        if (json.get("display") instanceof Map<?, ?> d) {
            Map<?, ?> icon = (Map<?, ?>) d.get("icon");
            b.display(new DisplayInfo(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse((String) icon.get("id"))),
                    icon.get("count") instanceof Number n ? n.intValue() : 1), text(d.get("title")), text(d.get("description")),
                    Optional.ofNullable((String) d.get("background")).map(ResourceLocation::parse),
                    AdvancementType.valueOf(((String) d.get("frame")).toUpperCase(java.util.Locale.ROOT)),
                    (Boolean) d.get("show_toast"), (Boolean) d.get("announce_to_chat"), (Boolean) d.get("hidden")));
        }
        ((Map<String, Map<?, ?>>) json.get("criteria")).forEach((name, c) -> {
            // Only ImpossibleTrigger criteria load; vanilla decodes every registered trigger.
            if (!(BuiltInRegistries.TRIGGER_TYPES.get(ResourceLocation.parse((String) c.get("trigger"))) instanceof ImpossibleTrigger t))
                throw new IllegalArgumentException(id + ": unsupported trigger " + c.get("trigger"));
            b.addCriterion(name, t.createCriterion(new ImpossibleTrigger.TriggerInstance()));
        });
        b.requirements(new AdvancementRequirements((List<List<String>>) json.get("requirements")));
        if (Boolean.TRUE.equals(json.get("sends_telemetry_event"))) b.sendsTelemetryEvent();
        // The rewards key is never read, unlike vanilla.
        return b.build(id);
    }

    private static Component text(Object json) {
        // Only a translate key or a plain string is read; vanilla parses full component JSON.
        return json instanceof Map<?, ?> m ? Component.translatable((String) m.get("translate")) : Component.literal((String) json);
    }
}
