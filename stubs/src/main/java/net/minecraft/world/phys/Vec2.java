// Stand-in for net.minecraft.world.phys.Vec2, which this project cannot fetch.
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0.0F, 0.0F);
    public final float x, y;
    public Vec2(float x, float y) { this.x = x; this.y = y; }
    @Override public String toString() { return "(" + x + ", " + y + ")"; }
}
