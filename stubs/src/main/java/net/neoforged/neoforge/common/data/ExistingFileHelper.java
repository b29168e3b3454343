// Stand-in for net.neoforged.neoforge.common.data.ExistingFileHelper, which this project cannot fetch.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Answers whether a data file exists: generated earlier in this run, or present in one of the existing pack folders. */
public class ExistingFileHelper {
    /** Resource kinds as (pack folder, type folder, suffix). */
    public record ResourceType(String packFolder, String prefix, String suffix) { }

    public static final ResourceType ADVANCEMENT = new ResourceType("data", "advancement", ".json");

    private final List<Path> existingPacks;
    private final boolean enable;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(Collection<Path> existingPacks, boolean enable) {
        this.existingPacks = List.copyOf(existingPacks);
        this.enable = enable;
    }

    public boolean exists(ResourceLocation loc, ResourceType type) {
        if (!enable || generated.contains(key(loc, type))) return true;
        // Only these pack folders are searched; NeoForge also searches vanilla and mod resources.
        for (Path pack : existingPacks)
            if (Files.exists(pack.resolve(type.packFolder()).resolve(loc.getNamespace()).resolve(type.prefix()).resolve(loc.getPath() + type.suffix()))) return true;
        return false;
    }

    public void trackGenerated(ResourceLocation loc, ResourceType type) { generated.add(key(loc, type)); }

    private static String key(ResourceLocation loc, ResourceType type) { return type.packFolder() + "/" + loc.getNamespace() + "/" + type.prefix() + "/" + loc.getPath() + type.suffix(); }
}
