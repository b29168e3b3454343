// Stand-in for net.minecraft.nbt.ByteTag, which this project cannot fetch.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Equality here is by identity; Minecraft's ByteTag compares the stored byte.
 */
public final class ByteTag extends NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0), ONE = new ByteTag((byte) 1);
    public static ByteTag valueOf(boolean value) { return value ? ONE : ZERO; }
    private final byte data;
    private ByteTag(byte data) { this.data = data; }
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public byte getId() { return TAG_BYTE; }
    public ByteTag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeByte(data); }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return "" + data + "b"; }
}
