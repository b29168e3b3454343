// Stand-in for net.minecraft.client.DeltaTracker, which this project cannot fetch (no layer reads the deltas, so it has none).
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() { };
}
