// Stand-in for net.minecraft.core.component.DataComponentMap, which this project cannot fetch.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public interface DataComponentMap {
    DataComponentMap EMPTY = of(Map.of());

    @Nullable <T> T get(DataComponentType<? extends T> type);
    Set<DataComponentType<?>> keySet();

    /** A read-only view of a type → value map. */
    @SuppressWarnings("unchecked")
    static DataComponentMap of(Map<DataComponentType<?>, Object> map) {
        return new DataComponentMap() {
            @Override public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
            @Override public Set<DataComponentType<?>> keySet() { return Collections.unmodifiableSet(map.keySet()); }
            @Override public String toString() { return map.toString(); }
        };
    }
}
