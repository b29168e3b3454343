// Stand-in for net.neoforged.fml.config.ModConfig, which this project cannot fetch.
package net.neoforged.fml.config;

import java.util.Locale;

public final class ModConfig {
    private final Type type;
    private final IConfigSpec spec;

    public ModConfig(Type type, IConfigSpec spec) { this.type = type; this.spec = spec; }

    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }
}
