// Stand-in for net.minecraft.network.Utf8String, which this project cannot fetch.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class Utf8String {
    public static String read(ByteBuf buf, int maxLength) {
        int maxBytes = maxLength * 3;
        int len = VarInt.read(buf);
        // Each length check here throws IllegalStateException, whereas Minecraft throws netty's
        // DecoderException with the same messages.
        if (len > maxBytes)
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxBytes + ")");
        if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (len > buf.readableBytes())
            throw new IllegalStateException("Not enough bytes in buffer, expected " + len + ", but got " + buf.readableBytes());
        String s = buf.toString(buf.readerIndex(), len, StandardCharsets.UTF_8);
        buf.readerIndex(buf.readerIndex() + len);
        if (s.length() > maxLength)
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
    public static void write(ByteBuf buf, CharSequence string, int maxLength) {
        // Oversized strings raise IllegalStateException in this stub, whereas Minecraft throws
        // netty's EncoderException.
        if (string.length() > maxLength)
            throw new IllegalStateException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        byte[] bytes = string.toString().getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3)
            throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
