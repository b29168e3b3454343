// Stand-in for net.neoforged.fml.ModContainer, which this project cannot fetch.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import org.jetbrains.annotations.Nullable;

public class ModContainer {
    private final String modId;
    @Nullable private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, @Nullable IEventBus eventBus) { this.modId = modId; this.eventBus = eventBus; }

    public String getModId() { return modId; }

    @Nullable public IEventBus getEventBus() { return eventBus; }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, this, fileName));
    }

    /** Stand-in: the configs registered so far. */
    public List<ModConfig> getConfigs() { return configs; }
}
