// Stand-in for net.minecraft.core.MappedRegistry, which this project cannot fetch.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

/** Registry kept in registration order: id, key and value lookups both ways. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * Never refuses because the registry is frozen, unlike Minecraft's registry, which throws once
     * frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (byLocation.containsKey(key.location())) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        Holder.Reference<T> ref = new Holder.Reference<>(key, value);
        toId.put(value, byId.size());
        byId.add(ref);
        byLocation.put(key.location(), ref);
        byKey.put(key, ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override @Nullable public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().location(); }
    @Override public int getId(@Nullable T value) { Integer i = value == null ? null : toId.get(value); return i == null ? -1 : i; }
    @Override @Nullable public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }
    @Override @Nullable public T get(@Nullable ResourceLocation name) { Holder.Reference<T> r = name == null ? null : byLocation.get(name); return r == null ? null : r.value(); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
    @Override public boolean containsKey(ResourceLocation name) { return byLocation.containsKey(name); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return Optional.ofNullable(byKey.get(key)); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) { return Optional.ofNullable(byLocation.get(location)); }
    @Override public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    @Override public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).iterator(); }

    @Override public void bindTags(Map<TagKey<T>, List<Holder<T>>> tagMap) {
        Map<Holder.Reference<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
        tagMap.forEach((tag, holders) -> holders.forEach(h -> {
            // Direct holders, and references whose key is not in this registry, are skipped
            // silently here, unlike Minecraft's registry, which throws IllegalStateException for
            // them.
            if (h instanceof Holder.Reference<T> r) perHolder.computeIfAbsent(byKey.getOrDefault(r.key(), r), x -> new ArrayList<>()).add(tag);
        }));
        byId.forEach(r -> r.bindTags(perHolder.getOrDefault(r, List.of())));
    }

    /**
     * Lists every registered id, unlike Minecraft, which shows the registry lifecycle instead.
     */
    @Override public String toString() { return "Registry[" + key + " (" + byId.stream().map(r -> r.key().location().toString()).collect(Collectors.joining(", ")) + ")]"; }
}
