// Stand-in for net.neoforged.neoforge.data.loading.DatagenModLoader, which this project cannot fetch.
package net.neoforged.neoforge.data.loading;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/** The data run (runData): after registration, the mod adds its providers through GatherDataEvent and they write into the folder. */
public class DatagenModLoader {
    private static boolean runningDataGen;

    /** Fires GatherDataEvent on the mod bus (server and client data) and returns the generator holding the added providers. */
    public static DataGenerator gather(IEventBus modBus, Path outputFolder) {
        DataGenerator generator = new DataGenerator(outputFolder);
        HolderLookup.Provider lookup = RegistryAccess.fromRegistryOfRegistries(null);
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(List.of(), true), CompletableFuture.completedFuture(lookup), true, true));
        return generator;
    }

    /** gather, then run every provider: one JSON file per recipe and per advancement under outputFolder/data/&lt;ns&gt;/... */
    public static void begin(IEventBus modBus, Path outputFolder) throws IOException {
        runningDataGen = true;
        try {
            gather(modBus, outputFolder).run();
        } finally {
            runningDataGen = false;
        }
    }
}
