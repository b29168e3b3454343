// Stand-in for software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer, which this project cannot fetch.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * This draws no glow here, unlike GeckoLib's glowmask layer.
 */
public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) { super(renderer); }
}
