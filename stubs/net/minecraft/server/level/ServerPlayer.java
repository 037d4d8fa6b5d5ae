// Stand-in for the game, not part of the mod.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** Stand-in for the connection: the player of the client that receives this player's packets, or null. */
    public final Player client;

    public ServerPlayer(MinecraftServer server, String name, Player client) {
        super(name);
        this.server = server;
        this.client = client;
    }

    @Override public MinecraftServer getServer() { return server; }
}
