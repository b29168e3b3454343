// Stand-in for net.minecraft.network.codec.StreamDecoder, which this project cannot fetch.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
