// Stand-in for net.neoforged.neoforge.network.PacketDistributor, which this project cannot fetch.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;

/**
 * Every payload is encoded into a fresh buffer with its registered STREAM_CODEC and decoded again before
 * the handler sees the copy. The host runs one client: it sets who that client plays as.
 */
public final class PacketDistributor {
    /** Host hook: the server-side player of the client's current player (null when no client is connected). */
    public static Supplier<ServerPlayer> clientServerPlayer = () -> null;
    /** Host hook: the client's own local player. */
    public static Supplier<Player> clientPlayer = () -> null;

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = clientServerPlayer.get();
        deliver(payload, PacketFlow.SERVERBOUND, sender);
        for (CustomPacketPayload p : payloads) deliver(p, PacketFlow.SERVERBOUND, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Only the host's client is on this machine; a packet for anyone else leaves for another machine.
        Player receiver = player != null && player == clientServerPlayer.get() ? clientPlayer.get() : null;
        deliver(payload, PacketFlow.CLIENTBOUND, receiver);
        for (CustomPacketPayload p : payloads) deliver(p, PacketFlow.CLIENTBOUND, receiver);
    }

    public static void sendToPlayersNear(ServerLevel level, @Nullable ServerPlayer excluded, double x, double y, double z,
                                         double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer p : level.players()) {
            if (p == excluded) continue;
            double dx = x - p.getX(), dy = y - p.getY(), dz = z - p.getZ();
            if (dx * dx + dy * dy + dz * dz < radius * radius) sendToPlayer(p, payload, payloads);
        }
    }

    private static <T extends CustomPacketPayload> void deliver(T payload, PacketFlow flow, @Nullable Player receiver) {
        @SuppressWarnings("unchecked")
        NetworkRegistry.Registration<T> reg = NetworkRegistry.find((CustomPacketPayload.Type<T>) payload.type());
        if (reg == null || reg.flow() != flow)
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent "
                    + (flow == PacketFlow.SERVERBOUND ? "to the server!" : "to the client!"));
        T copy;
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server == null ? RegistryAccess.EMPTY : server.registryAccess());
            reg.codec().encode(buf, payload);
            copy = reg.codec().decode(buf);
            if (buf.isReadable())
                throw new IllegalStateException("Packet was larger than I expected, found " + buf.readableBytes() + " bytes extra whilst reading packet " + payload.type().id());
        } catch (RuntimeException e) {
            // On a real connection this is a pipeline error that ends the connection, not an exception for the sender.
            System.out.println("[network] " + payload.type().id() + " failed to travel: " + e.getMessage());
            return;
        }
        // Unlike NeoForge, where the other player's client handles it, a packet for someone else
        // only runs through the codec.
        if (receiver != null) reg.handler().handle(copy, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                System.err.println("Failed to process a synchronized task of a payload: " + e);
                e.printStackTrace();
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
