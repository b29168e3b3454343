// Stand-in for net.minecraft.data.DataGenerator, which this project cannot fetch.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the providers the GatherDataEvent added and runs them into the output folder. */
public class DataGenerator {
    private final Path rootOutputFolder;
    private final PackOutput vanillaPackOutput;
    private final Map<String, DataProvider> providersToRun = new LinkedHashMap<>();

    public DataGenerator(Path rootOutputFolder) {
        this.rootOutputFolder = rootOutputFolder;
        this.vanillaPackOutput = new PackOutput(rootOutputFolder);
    }

    public PackOutput getPackOutput() { return vanillaPackOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run && providersToRun.putIfAbsent(provider.getName(), provider) != null)
            throw new IllegalStateException("Duplicate provider: " + provider.getName());
        return provider;
    }

    public void run() throws IOException {
        for (DataProvider provider : providersToRun.values()) {
            long start = System.currentTimeMillis();
            provider.run(CachedOutput.NO_CACHE).join();
            System.out.println(provider.getName() + " finished after " + (System.currentTimeMillis() - start) + " ms");
        }
        System.out.println("All providers took: " + providersToRun.size() + " provider(s), output in " + rootOutputFolder);
    }
}
