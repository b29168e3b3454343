// Stand-in for top.theillusivec4.curios.api.client.CuriosRendererRegistry, which this project cannot fetch.
package top.theillusivec4.curios.api.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public final class CuriosRendererRegistry {
    private static final Map<Item, Supplier<ICurioRenderer>> RENDERERS = new LinkedHashMap<>();
    private static final Map<Item, ICurioRenderer> RENDERER_CACHE = new HashMap<>();

    private CuriosRendererRegistry() { }

    public static void register(Item item, Supplier<ICurioRenderer> renderer) { RENDERERS.put(item, renderer); }

    public static Optional<ICurioRenderer> getRenderer(Item item) {
        Supplier<ICurioRenderer> s = RENDERERS.get(item);
        // This stub builds each renderer on first lookup and caches it, whereas Curios builds them
        // all in a separate load call.
        return s == null ? Optional.empty() : Optional.of(RENDERER_CACHE.computeIfAbsent(item, i -> s.get()));
    }
}
