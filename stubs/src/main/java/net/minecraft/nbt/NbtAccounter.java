// Stand-in for net.minecraft.nbt.NbtAccounter, which this project cannot fetch.
package net.minecraft.nbt;

public class NbtAccounter {
    /**
     * Holds no limits; NbtIo ignores it.
     */
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
