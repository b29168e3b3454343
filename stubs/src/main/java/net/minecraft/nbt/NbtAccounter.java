// Stand-in for net.minecraft.nbt.NbtAccounter, which this project cannot fetch.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    public NbtAccounter(long quota, int maxDepth) { this.quota = quota; }
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE, 512); }
}
