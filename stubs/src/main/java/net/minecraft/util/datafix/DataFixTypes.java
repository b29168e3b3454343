// Stand-in for net.minecraft.util.datafix.DataFixTypes, which this project cannot fetch.
package net.minecraft.util.datafix;

/** No data fixing happens here; the type is only carried along. */
public enum DataFixTypes { LEVEL, PLAYER, SAVED_DATA_COMMAND_STORAGE; }
