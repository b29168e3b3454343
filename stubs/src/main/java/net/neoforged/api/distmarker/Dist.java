// Stand-in for net.neoforged.api.distmarker.Dist, which this project cannot fetch.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
