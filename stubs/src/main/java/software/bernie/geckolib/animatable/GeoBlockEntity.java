// Stand-in for software.bernie.geckolib.animatable.GeoBlockEntity, which this project cannot fetch.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable { }
