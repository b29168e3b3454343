// Stand-in for software.bernie.geckolib.model.DefaultedGeoModel: asset paths derived from one id, as GeckoLib does.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;

public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation modelPath;
    private final ResourceLocation texturePath;
    private final ResourceLocation animationsPath;

    public DefaultedGeoModel(ResourceLocation assetSubpath) {
        String ns = assetSubpath.getNamespace(), p = assetSubpath.getPath();
        this.modelPath = ResourceLocation.fromNamespaceAndPath(ns, "geo/" + subtype() + "/" + p + ".geo.json");
        this.texturePath = ResourceLocation.fromNamespaceAndPath(ns, "textures/" + subtype() + "/" + p + ".png");
        this.animationsPath = ResourceLocation.fromNamespaceAndPath(ns, "animations/" + subtype() + "/" + p + ".animation.json");
    }

    protected abstract String subtype();

    @Override public ResourceLocation getModelResource(T animatable) { return modelPath; }
    @Override public ResourceLocation getTextureResource(T animatable) { return texturePath; }
    @Override public ResourceLocation getAnimationResource(T animatable) { return animationsPath; }
}
