/*
 * Applies server packets on the client. A received clip is stored through SyncAudioManager and
 * marked as available, and a lock update sets the client flag and any open screen. Both handlers
 * defer their work with enqueueWork, so the state changes run on the main client thread and not on
 * the network thread.
 */
package com.brilatro.network;

import com.brilatro.BrilaTro;
import com.brilatro.client.BrilaTroClient;
import com.brilatro.client.SyncAudioManager;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@OnlyIn(Dist.CLIENT)
public class ClientPayloadHandler {

    public static void handleReceive(ReceiveAudioPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            SyncAudioManager.saveAudio(payload.mobType(), payload.audioData());
            BrilaTro.mobsWithAudio.add(payload.mobType());
        });
    }

    public static void handleLockStatus(LockStatusPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            BrilaTroClient.uploadsLocked = payload.locked();
            // Only an open screen is told directly; otherwise the static flag holds the value.
            if (BrilaTroClient.currentScreen != null) {
                BrilaTroClient.currentScreen.setLockStatus(payload.locked());
            }
        });
    }
}
