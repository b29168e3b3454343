// Stand-in for com.mojang.serialization.DynamicOps (DataFixerUpper), which this project cannot fetch.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number i);
    T createString(String value);
    T createMap(Stream<Pair<T, T>> map);
    T createList(Stream<T> input);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<T> mergeToList(T list, T value);
    DataResult<T> mergeToMap(T map, T key, T value);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);
    DataResult<Stream<T>> getStream(T input);
    T remove(T input, String key);

    default T emptyMap() { return createMap(Stream.empty()); }
    default T emptyList() { return createList(Stream.empty()); }
    default T createByte(byte value) { return createNumeric(value); }
    default T createShort(short value) { return createNumeric(value); }
    default T createInt(int value) { return createNumeric(value); }
    default T createLong(long value) { return createNumeric(value); }
    default T createFloat(float value) { return createNumeric(value); }
    default T createDouble(double value) { return createNumeric(value); }
    default T createBoolean(boolean value) { return createByte((byte) (value ? 1 : 0)); }
    default Number getNumberValue(T input, Number defaultValue) { return getNumberValue(input).result().orElse(defaultValue); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    default T createMap(Map<T, T> map) { return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue()))); }
    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(s -> {
            Map<T, T> m = new LinkedHashMap<>();
            s.forEach(p -> m.put(p.getFirst(), p.getSecond()));
            return MapLike.forMap(m, this);
        });
    }
    default DataResult<IntStream> getIntStream(T input) {
        return getStream(input).flatMap(s -> {
            java.util.List<T> l = s.toList();
            if (l.stream().allMatch(e -> getNumberValue(e).isSuccess()))
                return DataResult.success(l.stream().mapToInt(e -> getNumberValue(e).result().get().intValue()));
            return DataResult.error(() -> "Some elements are not ints: " + input);
        });
    }
    default T createIntList(IntStream input) { return createList(input.mapToObj(this::createInt)); }
    default RecordBuilder<T> mapBuilder() { return new RecordBuilder.MapBuilder<>(this); }
}
