// Stand-in for net.neoforged.neoforge.network.handling.IPayloadContext, which this project cannot fetch.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player: the sender's ServerPlayer on the server, the local player on the client. */
    Player player();
    /** Runs the task on the main thread; the stand-in is single-threaded, so it runs now. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
