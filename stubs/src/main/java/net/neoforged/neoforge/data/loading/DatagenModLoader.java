// Stand-in for net.neoforged.neoforge.data.loading.DatagenModLoader, which this project cannot fetch.
package net.neoforged.neoforge.data.loading;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/** The data run (runData): after registration, the mod adds its providers through GatherDataEvent and they write into the folder. */
public class DatagenModLoader {
    /** Fires GatherDataEvent on the mod bus, then runs every provider added: one JSON file per recipe and per advancement under outputFolder/data/&lt;ns&gt;/... */
    public static void begin(IEventBus modBus, Path outputFolder) throws IOException {
        DataGenerator generator = new DataGenerator(outputFolder);
        HolderLookup.Provider lookup = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        // Only generated files count as existing; NeoForge also searches --existing folders.
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(List.of(), true), CompletableFuture.completedFuture(lookup), true));
        generator.run();
    }
}
