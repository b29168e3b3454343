// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (DataFixerUpper), which this project cannot fetch.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.*;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record (getter + map codec), or, once applied, the whole record. */
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { RecordCodecBuilder<O, O> b = builder.apply(new Instance<>()); return b.codec; }

    private <T> RecordBuilder<T> encodeField(O object, DynamicOps<T> ops, RecordBuilder<T> b) { return codec.encode(getter.apply(object), ops, b); }

    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        MapCodec<O> record = new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                Object[] values = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).codec.decode(ops, input);
                    if (r.isError()) errors.add(r.error().get().message()); else values[i] = r.result().get();
                }
                if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
                return DataResult.success(ctor.apply(values));
            }
            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                for (RecordCodecBuilder<O, ?> f : fields) prefix = f.encodeField(input, ops, prefix);
                return prefix;
            }
            @Override public String toString() { return "RecordCodec" + fields.stream().map(f -> f.codec.toString()).toList(); }
        };
        return new RecordCodecBuilder<>(Function.identity(), record);
    }

    public static final class Instance<O> {
        /**
         * Only two- and eight-field groups exist in this stub, unlike DataFixerUpper, whose
         * Instance has group overloads for one to sixteen fields; the instance passed to apply is
         * also ignored here, whereas DataFixerUpper uses it to combine the field results.
         */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new P2<>(List.of(t1, t2)); }
        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) { return new P8<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8)); }
    }

    public record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1])); }
    }
    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7])); }
    }
}
