// Stand-in for net.minecraft.nbt.IntTag, which this project cannot fetch.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Equality here is by identity; Minecraft's IntTag compares the value.
 */
public final class IntTag extends NumericTag {
    private final int data;
    private IntTag(int data) { this.data = data; }
    public static IntTag valueOf(int data) { return new IntTag(data); }
    public byte getId() { return TAG_INT; }
    public IntTag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeInt(data); }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return "" + data; }
}
