// Stand-in for net.minecraft.nbt.LongTag, which this project cannot fetch.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Equality here is by identity; Minecraft's LongTag compares the value.
 */
public final class LongTag extends NumericTag {
    private final long data;
    private LongTag(long data) { this.data = data; }
    public static LongTag valueOf(long data) { return new LongTag(data); }
    public byte getId() { return TAG_LONG; }
    public LongTag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeLong(data); }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return "" + data + "L"; }
}
