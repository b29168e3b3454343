// Stand-in for software.bernie.geckolib.animation.AnimationController, which this project cannot fetch.
package software.bernie.geckolib.animation;

import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    @Nullable protected RawAnimation currentRawAnimation;
    @Nullable protected RawAnimation triggeredAnimation;
    protected PlayState lastState = PlayState.STOP;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() { return name; }

    @Nullable public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }

    public void setAnimation(RawAnimation rawAnimation) { this.currentRawAnimation = rawAnimation; }

    /** Stand-in for a render frame: asks the state handler what to play; STOP clears the animation. */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        lastState = stateHandler.handle(state);
        if (lastState == PlayState.STOP) currentRawAnimation = null;
        return lastState;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
