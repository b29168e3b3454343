// Stand-in for com.mojang.serialization.MapLike (DataFixerUpper), which this project cannot fetch.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

/**
 * Unlike DataFixerUpper's MapLike, there is no get(T key) overload.
 */
public interface MapLike<T> {
    T get(String key);
    Stream<Pair<T, T>> entries();
}
