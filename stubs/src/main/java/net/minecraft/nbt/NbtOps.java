// Stand-in for net.minecraft.nbt.NbtOps, which this project cannot fetch.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;
import java.util.Arrays;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    protected NbtOps() {}

    public Tag empty() { return EndTag.INSTANCE; }
    public Tag emptyMap() { return new CompoundTag(); }
    public Tag createInt(int v) { return IntTag.valueOf(v); }
    public Tag createBoolean(boolean v) { return ByteTag.valueOf(v); }
    public Tag createString(String v) { return StringTag.valueOf(v); }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number");
    }
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string");
    }

    public DataResult<Tag> mergeToList(Tag list, Tag value) {
        // Only a ListTag or the empty tag is accepted here; Minecraft's NbtOps also merges into
        // array tags.
        if (!(list instanceof ListTag) && list != EndTag.INSTANCE) return DataResult.error(() -> "mergeToList called with not a list: " + list, list);
        ListTag out = list instanceof ListTag l ? l.copy() : new ListTag();
        try { out.add(value); } catch (UnsupportedOperationException e) { return DataResult.error(e::getMessage, list); }
        return DataResult.success(out);
    }
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(map instanceof CompoundTag) && map != EndTag.INSTANCE) return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        if (!(key instanceof StringTag)) return DataResult.error(() -> "key is not a string: " + key, map);
        CompoundTag out = map instanceof CompoundTag c ? c.copy() : new CompoundTag();
        out.put(key.getAsString(), value);
        return DataResult.success(out);
    }
    public DataResult<MapLike<Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        return DataResult.success(new MapLike<>() {
            public Tag get(String key) { return c.get(key); }
            public Stream<Pair<Tag, Tag>> entries() { return c.getAllKeys().stream().map(k -> Pair.of(createString(k), c.get(k))); }
            @Override public String toString() { return "MapLike[" + c + "]"; }
        });
    }
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag l) return DataResult.success(l.stream());
        if (input instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        return DataResult.error(() -> "Not a list");
    }
    /**
     * Elements always go into a ListTag here; Minecraft's NbtOps turns a stream of IntTags, and
     * likewise bytes or longs, into an array tag.
     */
    public Tag createList(Stream<Tag> input) {
        ListTag l = new ListTag();
        input.forEach(l::add);
        return l;
    }
    public DataResult<IntStream> getIntStream(Tag input) {
        return input instanceof IntArrayTag a ? DataResult.success(Arrays.stream(a.getAsIntArray())) : DynamicOps.super.getIntStream(input);
    }
    public Tag createIntList(IntStream input) { return new IntArrayTag(input.toArray()); }
    @Override public String toString() { return "NBT"; }
}
