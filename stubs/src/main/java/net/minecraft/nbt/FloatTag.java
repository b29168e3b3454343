// Stand-in for net.minecraft.nbt.FloatTag, which this project cannot fetch.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Equality here is by identity; Minecraft's FloatTag compares the value.
 */
public final class FloatTag extends NumericTag {
    private final float data;
    private FloatTag(float data) { this.data = data; }
    public static FloatTag valueOf(float data) { return new FloatTag(data); }
    public byte getId() { return TAG_FLOAT; }
    public FloatTag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeFloat(data); }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return "" + data + "f"; }
}
