// Stand-in for net.neoforged.fml.LogicalSide, which this project cannot fetch.
package net.neoforged.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }
}
