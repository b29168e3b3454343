// Stand-in for software.bernie.geckolib.animation.AnimationController, which this project cannot fetch.
package software.bernie.geckolib.animation;

import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    @Nullable protected RawAnimation currentRawAnimation;

    /**
     * The animatable and transitionTickTime are ignored here, whereas GeckoLib uses the tick count
     * to blend into each new animation.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() { return name; }

    @Nullable public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }

    public void setAnimation(RawAnimation rawAnimation) { this.currentRawAnimation = rawAnimation; }

    /** Stand-in for a render frame: asks the state handler what to play; STOP clears the animation. */
    public PlayState process(AnimationState<T> state) {
        PlayState result = stateHandler.handle(state.withController(this));
        if (result == PlayState.STOP) currentRawAnimation = null;
        return result;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
