// Stand-in for software.bernie.geckolib.animation.PlayState, which this project cannot fetch.
package software.bernie.geckolib.animation;

public enum PlayState { CONTINUE, STOP; }
