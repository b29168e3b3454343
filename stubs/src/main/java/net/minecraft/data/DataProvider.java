// Stand-in for net.minecraft.data.DataProvider, which this project cannot fetch.
package net.minecraft.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes a JSON tree (maps, lists, strings, numbers, booleans; see JsonTrees) as pretty-printed JSON. */
    static CompletableFuture<?> saveStable(CachedOutput output, Object json, Path path) {
        return CompletableFuture.runAsync(() -> {
            try {
                output.writeIfNeeded(path, (JsonTrees.write(json) + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to save file to " + path, e);
            }
        }, Runnable::run);
    }
}
