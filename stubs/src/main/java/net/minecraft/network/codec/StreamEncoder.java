// Stand-in for net.minecraft.network.codec.StreamEncoder, which this project cannot fetch.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
