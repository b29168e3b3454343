// Stand-in for software.bernie.geckolib.animation.RawAnimation, which this project cannot fetch.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() { }

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animationName) { animationList.add(new Stage(animationName, "loop")); return this; }

    /** One step of the animation: its name and how it loops ("loop" or "play_once"). */
    public record Stage(String animationName, String loopType) { }

    @Override public String toString() { return "RawAnimation" + animationList; }
}
