// Stand-in for net.minecraft.nbt.ShortTag, which this project cannot fetch.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
    private final short data;
    private ShortTag(short data) { this.data = data; }
    /**
     * Each call builds a new tag in this stub, whereas Minecraft's valueOf hands out cached
     * instances for small values.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }
    public byte getId() { return TAG_SHORT; }
    public ShortTag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeShort(data); }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return "" + data + "s"; }
}
