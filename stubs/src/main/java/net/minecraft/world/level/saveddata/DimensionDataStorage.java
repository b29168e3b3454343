// Stand-in for net.minecraft.world.level.saveddata.DimensionDataStorage, which this project cannot fetch.
package net.minecraft.world.level.saveddata;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/**
 * Keeps each SavedData by name. "Files" (name → the tag SavedData.save(provider) wrote) stand in for the
 * data folder: save() rewrites the file of every dirty instance, as vanilla does; loadFiles() restores them
 * and the next computeIfAbsent/get deserializes through the factory.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) { this.registries = registries; }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data != null) return data;
        T fresh = factory.constructor().get();
        set(name, fresh);
        return fresh;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData cached = cache.get(name);
        if (cached == null && !cache.containsKey(name)) {
            CompoundTag file = files.get(name);
            // The tag goes to the deserializer as saved, with no data fixing by its DataVersion as
            // vanilla does.
            cached = file == null ? null : factory.deserializer().apply(file.getCompound("data"), registries);
            cache.put(name, cached);
        }
        return (T) cached;
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    /** Writes every dirty instance to its file and clears its dirty flag. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data != null && data.isDirty()) {
                files.put(name, data.save(registries));
                data.setDirty(false);
            }
        });
    }

    /** Host/world hook: save(), then all files as one tag (name → file tag). */
    public CompoundTag saveFiles() {
        save();
        CompoundTag all = new CompoundTag();
        files.forEach((name, tag) -> all.put(name, tag.copy()));
        return all;
    }

    /** Host/world hook: replaces the files with those of a saved tag; instances are rebuilt on next access. */
    public void loadFiles(CompoundTag all) {
        cache.clear();
        files.clear();
        for (String name : all.getAllKeys()) files.put(name, all.getCompound(name).copy());
    }
}
