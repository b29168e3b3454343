// Stand-in for software.bernie.geckolib.animation.AnimationState, which this project cannot fetch.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.dataticket.DataTicket;

public class AnimationState<T extends GeoAnimatable> {
    private final Map<DataTicket<?>, Object> extraData = new HashMap<>();
    protected AnimationController<T> controller;

    /**
     * Every argument is dropped and nothing fills the data map, so getData always returns null
     * here, unlike GeckoLib.
     */
    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) { }

    public AnimationState<T> withController(AnimationController<T> controller) { this.controller = controller; return this; }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTicket<D> dataTicket) { return (D) extraData.get(dataTicket); }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
