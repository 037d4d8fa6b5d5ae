// Stand-in for the game, not part of the mod.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** The side that receives a payload: the sender on the server, the local player on a client. */
public interface IPayloadContext {
    Player player();

    /** The stand-in has one thread, which is already the receiving side's main thread. */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
