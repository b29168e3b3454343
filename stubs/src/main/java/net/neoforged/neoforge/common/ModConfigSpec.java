// Stand-in for net.neoforged.neoforge.common.ModConfigSpec, which this project cannot fetch.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;
import org.jetbrains.annotations.Nullable;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    /** What the config file holds: the defaults until a value is saved. */
    private final Map<List<String>, Object> saved = new HashMap<>();

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
        for (ConfigValue<?> v : values) {
            v.spec = this;
            saved.put(v.path, v.getDefault());
        }
    }

    /** Writes every current value to the (in-memory) config file. */
    public void save() { for (ConfigValue<?> v : values) saved.put(v.path, v.value); }

    /** Stand-in: reloads every value from the config file, correcting invalid ones as NeoForge does on load. */
    public void hostReload() { for (ConfigValue<?> v : values) v.load(saved.get(v.path)); }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /** The comment for the next value or level; the in-memory config has no file to write it to. */
        private String[] comment = new String[0];

        public Builder comment(String... comment) { this.comment = comment; return this; }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            comment = new String[0];
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop 1 elements when we only had: " + currentPath);
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> clazz = defaultValue.getClass();
            return add(new ConfigValue<>(fullPath(path), () -> defaultValue, o -> o != null && clazz.isAssignableFrom(o.getClass()), null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), () -> defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), () -> defaultValue, new Range<>(Integer.class, min, max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), () -> defaultValue, new Range<>(Double.class, min, max)));
        }

        public ModConfigSpec build() {
            if (comment.length > 0) throw new IllegalStateException("Non-empty builder context at build (a comment with no value)");
            return new ModConfigSpec(new ArrayList<>(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> v : values)
                if (v.path.equals(value.path)) throw new IllegalArgumentException("Config value already defined at " + String.join(".", value.path));
            Object def = value.getDefault();
            if (!value.validator.test(def)) throw new IllegalArgumentException("Default value " + def + " of " + String.join(".", value.path) + " is not valid");
            values.add(value);
            comment = new String[0];
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(split(path));
            return List.copyOf(p);
        }

        private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }
    }

    public static class Range<V extends Comparable<? super V>> implements Predicate<Object> {
        private final Class<V> clazz;
        private final V min;
        private final V max;

        Range(Class<V> clazz, V min, V max) {
            if (min.compareTo(max) > 0) throw new IllegalArgumentException("Range min must be less then max.");
            this.clazz = clazz; this.min = min; this.max = max;
        }

        @Override public boolean test(Object t) {
            if (!clazz.isInstance(t)) return false;
            V c = clazz.cast(t);
            return c.compareTo(min) >= 0 && c.compareTo(max) <= 0;
        }

        /** A wrong-typed value becomes the default; an out-of-range one is clamped. */
        public Object correct(@Nullable Object value, Object def) {
            if (!clazz.isInstance(value)) return def;
            V c = clazz.cast(value);
            return c.compareTo(min) < 0 ? min : c.compareTo(max) > 0 ? max : c;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        private final Supplier<T> defaultSupplier;
        final Predicate<Object> validator;
        @Nullable private final Range<?> range;
        @Nullable ModConfigSpec spec;
        T value;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator, @Nullable Range<?> range) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.range = range;
            this.value = defaultSupplier.get();
        }

        @Override public T get() {
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            return value;
        }

        public T getDefault() { return defaultSupplier.get(); }

        /** Sets the value in the loaded config (unchecked, as NeoForge does; invalid values are corrected on the next load). */
        public void set(T value) {
            if (spec == null) throw new IllegalStateException("Cannot set config value before spec is built");
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        void load(Object raw) {
            T def = getDefault();
            if (range != null) value = (T) range.correct(raw, def);
            else value = validator.test(raw) ? (T) raw : def;
        }

        @Override public String toString() { return String.join(".", path) + "=" + value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(List<String> path, Supplier<Boolean> defaultSupplier) {
            super(path, defaultSupplier, o -> o instanceof Boolean, null);
        }

        @Override public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(List<String> path, Supplier<Integer> defaultSupplier, Range<Integer> range) { super(path, defaultSupplier, range, range); }

        @Override public int getAsInt() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> implements DoubleSupplier {
        DoubleValue(List<String> path, Supplier<Double> defaultSupplier, Range<Double> range) { super(path, defaultSupplier, range, range); }

        @Override public double getAsDouble() { return get(); }
    }
}
