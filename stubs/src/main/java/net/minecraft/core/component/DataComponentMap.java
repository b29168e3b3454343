// Stand-in for net.minecraft.core.component.DataComponentMap, which this project cannot fetch.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public interface DataComponentMap {
    DataComponentMap EMPTY = of(Map.of());

    @Nullable <T> T get(DataComponentType<? extends T> type);
    Set<DataComponentType<?>> keySet();

    default boolean has(DataComponentType<?> type) { return get(type) != null; }
    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { T t = get(type); return t != null ? t : defaultValue; }
    default int size() { return keySet().size(); }
    default boolean isEmpty() { return size() == 0; }

    /** A read-only view of a type → value map. */
    @SuppressWarnings("unchecked")
    static DataComponentMap of(Map<DataComponentType<?>, Object> map) {
        return new DataComponentMap() {
            @Override public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
            @Override public Set<DataComponentType<?>> keySet() { return Collections.unmodifiableSet(map.keySet()); }
            @Override public String toString() { return map.toString(); }
        };
    }

    static Builder builder() { return new Builder(); }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
            if (value == null) map.remove(type); else map.put(type, value);
            return this;
        }

        public DataComponentMap build() { return of(new LinkedHashMap<>(map)); }
    }
}
