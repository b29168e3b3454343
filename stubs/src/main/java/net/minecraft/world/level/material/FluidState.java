// Stand-in for net.minecraft.world.level.material.FluidState, which this project cannot fetch.
package net.minecraft.world.level.material;

/** The fluid in a block; the stand-in's blocks hold none. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() { }

    public boolean isEmpty() { return this == EMPTY; }
}
