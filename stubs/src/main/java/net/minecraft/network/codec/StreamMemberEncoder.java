// Stand-in for net.minecraft.network.codec.StreamMemberEncoder, which this project cannot fetch.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
