// Stand-in for net.neoforged.neoforge.client.settings.IKeyConflictContext, which this project cannot fetch.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
