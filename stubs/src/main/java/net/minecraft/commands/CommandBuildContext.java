// Stand-in for net.minecraft.commands.CommandBuildContext, which this project cannot fetch.
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

/** The registry view command arguments (such as items) are parsed against. */
public interface CommandBuildContext {
    HolderLookup.Provider provider();

    static CommandBuildContext simple(HolderLookup.Provider provider) { return () -> provider; }
}
