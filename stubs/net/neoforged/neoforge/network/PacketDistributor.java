// Stand-in for the game, not part of the mod.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** The sender, on the integrated server, is the server player of the local client. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft client = Minecraft.getInstance();
        // Unlike NeoForge, which sends on the client's connection, this throws without an
        // integrated server holding the local player's server player.
        ServerPlayer sender = client.getSingleplayerServer().getPlayerList().getPlayers().stream()
                .filter(p -> p.client == client.player).findFirst().orElseThrow();
        PayloadRegistrar.send(payload, true, "server", sender);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.send(p, true, "server", sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        String name = "client of " + player.getName().getString();
        PayloadRegistrar.send(payload, false, name, player.client);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.send(p, false, name, player.client);
    }
}
