// Stand-in for net.neoforged.neoforge.network.handling.IPayloadContext, which this project cannot fetch.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player: the sender's ServerPlayer on the server, the local player on the client. */
    Player player();
    PacketFlow flow();
    /** Sends a payload back the other way. */
    void reply(CustomPacketPayload payload);
    /** Runs the task on the main thread; the stand-in is single-threaded, so it runs now. */
    CompletableFuture<Void> enqueueWork(Runnable task);
    <T> CompletableFuture<T> enqueueWork(Supplier<T> task);
}
