/*
 * Handles client packets on the server, working on WAV files in the brilatro_sounds directory. An
 * upload is written to a file and then rebroadcast to every online player as a
 * ReceiveAudioPayload. A request-all reads each file back and sends it only to the requester,
 * followed by the lock state. All work runs through enqueueWork, and I/O errors are printed and
 * otherwise ignored.
 */
package com.brilatro.network;

import com.brilatro.BrilaTro;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {

    public static void handleUpload(UploadAudioPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();

            // While uploads are locked, only players with permission level 2 or higher may upload;
            // packets from anyone else are dropped silently.
            if (BrilaTro.uploadsLocked && !player.hasPermissions(2)) {
                return;
            }

            String mobType = payload.mobType();
            byte[] audioData = payload.audioData();

            try {
                Path dir = Path.of("brilatro_sounds");
                Files.createDirectories(dir);
                // Uses the same naming as the client cache, so the server and the client store a
                // clip under the same file name.
                String fileName = mobType.replace(":", "_") + ".wav";
                Path filePath = dir.resolve(fileName);
                // Evita escribir fuera del directorio de sonidos
                if (!filePath.normalize().startsWith(dir)) {
                    return;
                }
                Files.deleteIfExists(filePath);
                Files.write(filePath, audioData);
                BrilaTro.LOGGER.info("Audio subido para {} por {}", mobType, player.getName().getString());

                ReceiveAudioPayload response = new ReceiveAudioPayload(mobType, audioData);
                // The uploader is included, so its own cache receives the clip through the
                // client's receive handler.
                for (ServerPlayer p : player.getServer().getPlayerList().getPlayers()) {
                    PacketDistributor.sendToPlayer(p, response);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static void handleRequestAll(RequestAllAudioPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            try {
                Path dir = Path.of("brilatro_sounds");
                if (!Files.exists(dir)) return;

                try (Stream<Path> files = Files.list(dir)) {
                    files.forEach(file -> {
                        // Unlike the client loader, names without an underscore are still sent,
                        // and "foo.wav" falls back to the id "foo".
                        if (!file.toString().endsWith(".wav")) return;
                        try {
                            byte[] audioData = Files.readAllBytes(file);
                            String fileName = file.getFileName().toString();
                            // El id registrado con este nombre de archivo; si no, solo el primer guion bajo
                            String mobType = BuiltInRegistries.ENTITY_TYPE.keySet().stream().map(ResourceLocation::toString)
                                    .filter(id -> (id.replace(":", "_") + ".wav").equals(fileName)).findFirst()
                                    .orElse(fileName.replace(".wav", "").replaceFirst("_", ":"));

                            ReceiveAudioPayload response = new ReceiveAudioPayload(mobType, audioData);
                            PacketDistributor.sendToPlayer(player, response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
                }

                // Sent after the clip loop, so a missing directory, which returns early above,
                // means no lock status is sent either.
                LockStatusPayload lockPayload = new LockStatusPayload(BrilaTro.uploadsLocked);
                PacketDistributor.sendToPlayer(player, lockPayload);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
