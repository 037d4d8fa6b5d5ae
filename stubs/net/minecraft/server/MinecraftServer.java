// Stand-in for the game, not part of the mod.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public abstract class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() { return playerList; }

    /** The stand-in runs client and server on one thread, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }
}
