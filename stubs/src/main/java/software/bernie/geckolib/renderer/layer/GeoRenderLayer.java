// Stand-in for software.bernie.geckolib.renderer.layer.GeoRenderLayer, which this project cannot fetch.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {
    protected final GeoRenderer<T> renderer;

    public GeoRenderLayer(GeoRenderer<T> entityRendererIn) { this.renderer = entityRendererIn; }

    public GeoRenderer<T> getRenderer() { return renderer; }
}
