// Stand-in for net.minecraft.core.UUIDUtil, which this project cannot fetch.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.INT_STREAM.comapFlatMap(s -> {
        int[] a = s.limit(5).toArray();
        return a.length == 4 ? DataResult.success(uuidFromIntArray(a))
                : DataResult.error(() -> "Input is not a list of 4 elements but " + a.length);
    }, uuid -> Arrays.stream(uuidToIntArray(uuid)));
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = new StreamCodec<>() {
        public UUID decode(ByteBuf buf) { return new UUID(buf.readLong(), buf.readLong()); }
        public void encode(ByteBuf buf, UUID uuid) { buf.writeLong(uuid.getMostSignificantBits()); buf.writeLong(uuid.getLeastSignificantBits()); }
    };

    private UUIDUtil() {}

    public static UUID uuidFromIntArray(int[] bits) {
        return new UUID((long) bits[0] << 32 | bits[1] & 0xFFFFFFFFL, (long) bits[2] << 32 | bits[3] & 0xFFFFFFFFL);
    }
    public static int[] uuidToIntArray(UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        return new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l};
    }
}
