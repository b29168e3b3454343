// Stand-in for net.minecraft.network.VarLong, which this project cannot fetch.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarLong {
    public static long read(ByteBuf buf) {
        long value = 0L;
        int size = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (long) (b & 127) << size++ * 7;
            if (size > 10) throw new RuntimeException("VarLong too big");
        } while ((b & 128) == 128);
        return value;
    }
    public static ByteBuf write(ByteBuf buf, long value) {
        while ((value & -128L) != 0L) { buf.writeByte((int) (value & 127L) | 128); value >>>= 7; }
        buf.writeByte((int) value);
        return buf;
    }
}
