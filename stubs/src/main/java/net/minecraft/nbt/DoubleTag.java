// Stand-in for net.minecraft.nbt.DoubleTag, which this project cannot fetch.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Equality here is by identity; Minecraft's DoubleTag compares the value.
 */
public final class DoubleTag extends NumericTag {
    private final double data;
    private DoubleTag(double data) { this.data = data; }
    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }
    public byte getId() { return TAG_DOUBLE; }
    public DoubleTag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeDouble(data); }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return "" + data + "d"; }
}
