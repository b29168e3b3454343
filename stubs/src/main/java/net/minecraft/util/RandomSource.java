// Stand-in for net.minecraft.util.RandomSource, which this project cannot fetch.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Backed by java.util.Random here, while the game's create() returns its own random
     * implementation, so number sequences differ.
     */
    static RandomSource create() { return new Impl(new Random()); }

    int nextInt(int bound);
    float nextFloat();
    double nextDouble();

    default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }

    final class Impl implements RandomSource {
        private final Random random;

        Impl(Random random) { this.random = random; }

        public int nextInt(int bound) { return random.nextInt(bound); }
        public float nextFloat() { return random.nextFloat(); }
        public double nextDouble() { return random.nextDouble(); }
    }
}
