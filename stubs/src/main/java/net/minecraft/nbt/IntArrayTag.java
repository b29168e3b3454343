// Stand-in for net.minecraft.nbt.IntArrayTag, which this project cannot fetch.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private int[] data;
    public IntArrayTag(int[] data) { this.data = data; }
    public int[] getAsIntArray() { return data; }
    public int size() { return data.length; }
    public byte getId() { return TAG_INT_ARRAY; }
    public IntArrayTag copy() { return new IntArrayTag(data.clone()); }
    public void write(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (int i : data) output.writeInt(i);
    }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]);
        return sb.append(']').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
