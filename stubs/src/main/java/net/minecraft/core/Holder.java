// Stand-in for net.minecraft.core.Holder, which this project cannot fetch.
package net.minecraft.core;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public interface Holder<T> {
    T value();
    boolean isBound();
    Optional<ResourceKey<T>> unwrapKey();
    Kind kind();

    default boolean is(TagKey<T> tagKey) { return false; }
    /** NeoForge extension: the key, or null for direct holders. */
    @Nullable default ResourceKey<T> getKey() { return unwrapKey().orElse(null); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    enum Kind { REFERENCE, DIRECT }

    record Direct<T>(T value) implements Holder<T> {
        @Override public boolean isBound() { return true; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        @Override public Kind kind() { return Kind.DIRECT; }
    }

    /** A registered value; equal to any reference holder with the same key (as NeoForge's DeferredHolder is). */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        @Nullable private T value;
        private Set<TagKey<T>> tags = Set.of();

        public Reference(ResourceKey<T> key, @Nullable T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }
        void bindTags(Collection<TagKey<T>> tags) { this.tags = Set.copyOf(tags); }
        @Override public boolean isBound() { return value != null; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public Kind kind() { return Kind.REFERENCE; }
        @Override public boolean is(TagKey<T> tagKey) { return tags.contains(tagKey); }
        @Override public boolean equals(Object o) { return this == o || (o instanceof Holder<?> h && h.kind() == Kind.REFERENCE && h.getKey() == key); }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
