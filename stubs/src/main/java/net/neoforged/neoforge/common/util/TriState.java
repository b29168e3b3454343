// Stand-in for net.neoforged.neoforge.common.util.TriState, which this project cannot fetch.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE, DEFAULT, FALSE;
}
