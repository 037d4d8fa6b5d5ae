/*
 * Sets up the mod's shared state and its network channel. The constructor hooks payload
 * registration onto the mod event bus and, on the client only, key-mapping registration. Four
 * payload types are registered: two client-to-server (upload and request-all, handled by
 * ServerPayloadHandler) and two server-to-client (receive and lock status, handled by
 * ClientPayloadHandler). The static mob set and lock flag below are read and written directly by
 * the client classes in this document.
 */
package com.brilatro;

import com.brilatro.client.BrilaTroClient;
import com.brilatro.network.ClientPayloadHandler;
import com.brilatro.network.LockStatusPayload;
import com.brilatro.network.ReceiveAudioPayload;
import com.brilatro.network.RequestAllAudioPayload;
import com.brilatro.network.ServerPayloadHandler;
import com.brilatro.network.UploadAudioPayload;

import java.util.HashSet;
import java.util.Set;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BrilaTro.MOD_ID)
public class BrilaTro {
    public static final String MOD_ID = "brilatro";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Mob type ids in registry form such as "minecraft:pig" that have a recording; BrilaTroClient
     * adds to it on upload and checks it while scanning, and ClientGameEvents clears it on each
     * login.
     */
    public static final Set<String> mobsWithAudio = new HashSet<>();
    /**
     * Server-side lock flag; BrilaTroClient.sendLockStatus sets it on the integrated server's
     * thread.
     */
    public static boolean uploadsLocked = false;

    public BrilaTro(IEventBus modEventBus) {
        LOGGER.info("MobVoice Sync cargado correctamente.");
        modEventBus.addListener(this::registerPayloads);
        // Key mappings exist only on the client, so this listener is added only in that
        // distribution; registerKeyMappings also loads saved audio from disk.
        if (FMLEnvironment.dist.isClient()) modEventBus.addListener(BrilaTroClient::registerKeyMappings);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // All four payloads go through this one registrar, so they share its version string.
        final PayloadRegistrar registrar = event.registrar("1");
        
        // Registro para el servidor (subir audios y pedir lista)
        registrar.playToServer(
                UploadAudioPayload.TYPE,
                UploadAudioPayload.STREAM_CODEC,
                ServerPayloadHandler::handleUpload
        );

        registrar.playToServer(
                RequestAllAudioPayload.TYPE,
                RequestAllAudioPayload.STREAM_CODEC,
                ServerPayloadHandler::handleRequestAll
        );

        // Registro para los jugadores (recibir audios y estado de bloqueo)
        registrar.playToClient(
                ReceiveAudioPayload.TYPE,
                ReceiveAudioPayload.STREAM_CODEC,
                ClientPayloadHandler::handleReceive
        );

        registrar.playToClient(
                LockStatusPayload.TYPE,
                LockStatusPayload.STREAM_CODEC,
                ClientPayloadHandler::handleLockStatus
        );
    }
}
