// Stand-in for net.minecraft.core.BlockPos, which this project cannot fetch.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    private static final int XZ_BITS = 26, Y_BITS = 12;
    private static final long X_MASK = (1L << XZ_BITS) - 1, Y_MASK = (1L << Y_BITS) - 1, Z_MASK = (1L << XZ_BITS) - 1;

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }

    // Same bit layout as vanilla: X 26 bits (top), Z 26 bits, Y 12 bits (bottom).
    public static long asLong(int x, int y, int z) {
        return ((long) x & X_MASK) << (XZ_BITS + Y_BITS) | ((long) y & Y_MASK) | ((long) z & Z_MASK) << Y_BITS;
    }
    public long asLong() { return asLong(getX(), getY(), getZ()); }
    public static int getX(long packed) { return (int) (packed >> (XZ_BITS + Y_BITS)); }
    public static int getY(long packed) { return (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS)); }
    public static int getZ(long packed) { return (int) (packed << XZ_BITS >> (64 - XZ_BITS)); }
    public static BlockPos of(long packed) { return new BlockPos(getX(packed), getY(packed), getZ(packed)); }

    @Override
    public BlockPos offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    @Override
    public BlockPos offset(Vec3i v) { return offset(v.getX(), v.getY(), v.getZ()); }
    public BlockPos above(int n) { return offset(0, n, 0); }
    public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
    @Override
    public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public BlockPos immutable() { return this; }

    /** Every position in the box (inclusive), x fastest then y then z. Each element is a fresh immutable BlockPos. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        return betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }
    /**
     * Builds the whole list up front with a new BlockPos for each element, unlike Minecraft, which
     * iterates lazily and reuses one mutable position, so callers there must call immutable() to
     * keep one.
     */
    public static Iterable<BlockPos> betweenClosed(int x0, int y0, int z0, int x1, int y1, int z1) {
        List<BlockPos> out = new ArrayList<>();
        for (int z = z0; z <= z1; z++) for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) out.add(new BlockPos(x, y, z));
        return out;
    }
}
