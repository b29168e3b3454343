// Stand-in for com.mojang.serialization.RecordBuilder (DataFixerUpper), which this project cannot fetch.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;

public interface RecordBuilder<T> {
    DynamicOps<T> ops();
    RecordBuilder<T> add(T key, T value);
    RecordBuilder<T> add(T key, DataResult<T> value);
    DataResult<T> build(T prefix);
    default RecordBuilder<T> add(String key, T value) { return add(ops().createString(key), value); }
    default RecordBuilder<T> add(String key, DataResult<T> value) { return add(ops().createString(key), value); }

    /** Collects entries, then merges them into the prefix map. */
    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final List<Pair<T, T>> entries = new ArrayList<>();
        private final List<String> errors = new ArrayList<>();

        public MapBuilder(DynamicOps<T> ops) { this.ops = ops; }
        public DynamicOps<T> ops() { return ops; }
        public RecordBuilder<T> add(T key, T value) { entries.add(Pair.of(key, value)); return this; }
        public RecordBuilder<T> add(T key, DataResult<T> value) {
            value.result().ifPresentOrElse(v -> entries.add(Pair.of(key, v)), () -> errors.add(value.error().get().message()));
            return this;
        }
        public DataResult<T> build(T prefix) {
            DataResult<T> r = DataResult.success(prefix == null || prefix.equals(ops.empty()) ? ops.emptyMap() : prefix);
            for (Pair<T, T> e : entries) r = r.flatMap(m -> ops.mergeToMap(m, e.getFirst(), e.getSecond()));
            if (errors.isEmpty()) return r;
            String msg = String.join("; ", errors);
            return DataResult.error(() -> msg, r.resultOrPartial().orElse(null));
        }
    }
}
