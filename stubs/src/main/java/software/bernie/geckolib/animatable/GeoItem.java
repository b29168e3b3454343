// Stand-in for software.bernie.geckolib.animatable.GeoItem, which this project cannot fetch.
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends GeoAnimatable {
    /** Hands GeckoLib the item's render provider; collected by GeoRenderProvider.of(item). */
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) { }
}
