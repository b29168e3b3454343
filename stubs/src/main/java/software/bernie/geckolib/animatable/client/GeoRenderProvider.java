// Stand-in for software.bernie.geckolib.animatable.client.GeoRenderProvider, which this project cannot fetch.
package software.bernie.geckolib.animatable.client;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animatable.GeoItem;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() { };

    static GeoRenderProvider of(ItemStack stack) { return of(stack.getItem()); }

    /** The provider the item handed over in createGeoRenderer (asked once per item), else DEFAULT. */
    static GeoRenderProvider of(Item item) {
        synchronized (Providers.MAP) {
            GeoRenderProvider p = Providers.MAP.get(item);
            if (p == null) {
                GeoRenderProvider[] found = { DEFAULT };
                if (item instanceof GeoItem geo) geo.createGeoRenderer(r -> found[0] = r);
                p = found[0];
                Providers.MAP.put(item, p);
            }
            return p;
        }
    }

    @Nullable default BlockEntityWithoutLevelRenderer getGeoItemRenderer() { return null; }

    final class Providers {
        private static final Map<Item, GeoRenderProvider> MAP = new HashMap<>();
        private Providers() { }
    }
}
