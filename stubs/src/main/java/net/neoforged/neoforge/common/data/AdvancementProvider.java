// Stand-in for net.neoforged.neoforge.common.data.AdvancementProvider, which this project cannot fetch.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.JsonTrees;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** Runs the advancement generators and writes one JSON file per advancement. */
public class AdvancementProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> subProviders;

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ExistingFileHelper existingFileHelper,
                               List<AdvancementGenerator> subProviders) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.subProviders = List.copyOf(subProviders);
    }

    /** Every advancement the generators produce, in order. */
    private List<AdvancementHolder> collect(HolderLookup.Provider registries) {
        Set<ResourceLocation> ids = new HashSet<>();
        List<AdvancementHolder> out = new ArrayList<>();
        Consumer<AdvancementHolder> saver = holder -> {
            if (!ids.add(holder.id())) throw new IllegalStateException("Duplicate advancement " + holder.id());
            out.add(holder);
        };
        for (AdvancementGenerator gen : subProviders) gen.generate(registries, saver, existingFileHelper);
        return out;
    }

    @Override public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(provider -> CompletableFuture.allOf(collect(provider).stream()
                .map(h -> DataProvider.saveStable(output, JsonTrees.advancement(h.value()), pathProvider.json(h.id())))
                .toArray(CompletableFuture[]::new)));
    }

    @Override public String getName() { return "Advancements"; }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper);
    }
}
