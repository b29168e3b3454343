// Stand-in for net.minecraft.world.phys.Vec3, which this project cannot fetch.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;
import org.joml.Vector3f;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3(Vector3f v) { this(v.x(), v.y(), v.z()); }

    public static Vec3 atLowerCornerOf(Vec3i p) { return new Vec3(p.getX(), p.getY(), p.getZ()); }
    public static Vec3 atCenterOf(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
    public static Vec3 atBottomCenterOf(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); }
    public static Vec3 atLowerCornerWithOffset(Vec3i p, double dx, double dy, double dz) { return new Vec3(p.getX() + dx, p.getY() + dy, p.getZ() + dz); }

    /** Unit look vector for pitch (xRot) and yaw (yRot) in degrees, as Entity.calculateViewVector. */
    public static Vec3 directionFromRotation(float xRot, float yRot) {
        float f = (float) Math.cos(-yRot * (Math.PI / 180F) - Math.PI), f1 = (float) Math.sin(-yRot * (Math.PI / 180F) - Math.PI);
        float f2 = (float) -Math.cos(-xRot * (Math.PI / 180F)), f3 = (float) Math.sin(-xRot * (Math.PI / 180F));
        return new Vec3(f1 * f2, f3, f * f2);
    }

    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public double get(net.minecraft.core.Direction.Axis axis) { return axis.choose(x, y, z); }

    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 vectorTo(Vec3 v) { return new Vec3(v.x - x, v.y - y, v.z - z); }
    public Vec3 scale(double k) { return multiply(k, k, k); }
    public Vec3 multiply(Vec3 v) { return multiply(v.x, v.y, v.z); }
    public Vec3 multiply(double kx, double ky, double kz) { return new Vec3(x * kx, y * ky, z * kz); }
    public Vec3 reverse() { return scale(-1); }
    public Vec3 normalize() {
        double len = Math.sqrt(x * x + y * y + z * z);
        return len < 1.0E-5F ? ZERO : new Vec3(x / len, y / len, z / len);
    }
    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
    public Vec3 cross(Vec3 v) { return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }
    public double horizontalDistanceSqr() { return x * x + z * z; }
    public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(double px, double py, double pz) { double dx = px - x, dy = py - y, dz = pz - z; return dx * dx + dy * dy + dz * dz; }
    public boolean closerThan(Vec3 v, double dist) { return distanceToSqr(v) < dist * dist; }
    public Vec3 lerp(Vec3 to, double t) { return new Vec3(x + (to.x - x) * t, y + (to.y - y) * t, z + (to.z - z) * t); }
    public Vec3 xRot(float a) {
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(x, y * c + z * s, z * c - y * s);
    }
    public Vec3 yRot(float a) {
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(x * c + z * s, y, z * c - x * s);
    }
    public Vec3 zRot(float a) {
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(x * c + y * s, y * c - x * s, z);
    }
    public Vec3 with(net.minecraft.core.Direction.Axis axis, double v) {
        return switch (axis) { case X -> new Vec3(v, y, z); case Y -> new Vec3(x, v, z); case Z -> new Vec3(x, y, v); };
    }
    public Vector3f toVector3f() { return new Vector3f((float) x, (float) y, (float) z); }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(x, y, z); }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
