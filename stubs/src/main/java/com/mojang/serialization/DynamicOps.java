// Stand-in for com.mojang.serialization.DynamicOps (DataFixerUpper), which this project cannot fetch.
package com.mojang.serialization;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T emptyMap();
    T createInt(int value);
    T createBoolean(boolean value);
    T createString(String value);
    T createList(Stream<T> input);
    T createIntList(IntStream input);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<T> mergeToList(T list, T value);
    DataResult<T> mergeToMap(T map, T key, T value);
    DataResult<MapLike<T>> getMap(T input);
    DataResult<Stream<T>> getStream(T input);

    default Number getNumberValue(T input, Number defaultValue) { return getNumberValue(input).result().orElse(defaultValue); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    default DataResult<IntStream> getIntStream(T input) {
        return getStream(input).flatMap(s -> {
            java.util.List<T> l = s.toList();
            if (l.stream().allMatch(e -> getNumberValue(e).isSuccess()))
                return DataResult.success(l.stream().mapToInt(e -> getNumberValue(e).result().get().intValue()));
            return DataResult.error(() -> "Some elements are not ints: " + input);
        });
    }
    default RecordBuilder<T> mapBuilder() { return new RecordBuilder.MapBuilder<>(this); }
}
