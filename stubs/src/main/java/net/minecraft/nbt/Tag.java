// Stand-in for net.minecraft.nbt.Tag, which this project cannot fetch.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /**
     * Minecraft also defines ids 7 and 12, which this stub omits.
     */
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    byte getId();
    Tag copy();
    void write(DataOutput output) throws IOException;
    default String getAsString() { return toString(); }
}
