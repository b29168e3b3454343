// Stand-in for com.mojang.serialization.Codec (DataFixerUpper), which this project cannot fetch.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.PrimitiveCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;

public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this).xmap(o -> o.orElse(defaultValue),
                a -> java.util.Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.of((S) s, p.getSecond())));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                // Returns at the first element that fails to encode, with that message and no
                // partial value; DataFixerUpper's list codec encodes every element and reports the
                // failures together.
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    if (r.isError()) return DataResult.error(() -> r.error().get().message());
                    out.add(r.result().get());
                }
                return prefix == null || prefix.equals(ops.empty()) ? DataResult.success(ops.createList(out.stream()))
                        : out.stream().reduce(DataResult.success(prefix), (acc, t) -> acc.flatMap(l -> ops.mergeToList(l, t)), (x, y) -> y);
            }
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> {
                    List<A> out = new ArrayList<>();
                    // Stops at the first element that fails and keeps no partial list, and a
                    // success pairs the list with ops.empty(); DataFixerUpper's list codec decodes
                    // every element, keeps those that parse as a partial result and pairs them
                    // with a list of the failed inputs.
                    for (T t : s.toList()) {
                        DataResult<A> r = element.parse(ops, t);
                        if (r.isError()) return DataResult.error(() -> r.error().get().message());
                        out.add(r.result().get());
                    }
                    return DataResult.success(Pair.of(out, ops.empty()));
                });
            }
        };
    }

    static Codec<Integer> intRange(int minInclusive, int maxInclusive) {
        Function<Integer, DataResult<Integer>> check = v -> v >= minInclusive && v <= maxInclusive ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + minInclusive + ":" + maxInclusive + "]");
        return INT.flatXmap(check, check);
    }

    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
        public <T> T write(DynamicOps<T> ops, Boolean value) { return ops.createBoolean(value); }
    };
    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
        public <T> T write(DynamicOps<T> ops, Integer value) { return ops.createInt(value); }
    };
    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
        public <T> T write(DynamicOps<T> ops, String value) { return ops.createString(value); }
    };
    PrimitiveCodec<IntStream> INT_STREAM = new PrimitiveCodec<>() {
        public <T> DataResult<IntStream> read(DynamicOps<T> ops, T input) { return ops.getIntStream(input); }
        public <T> T write(DynamicOps<T> ops, IntStream value) { return ops.createIntList(value); }
    };
}
