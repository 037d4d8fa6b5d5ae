/*
 * On each client login, empties the shared mob set before sending the request-all payload, so ids
 * from an earlier session don't carry over.
 */
package com.brilatro.client;

import com.brilatro.BrilaTro;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = BrilaTro.MOD_ID, value = Dist.CLIENT)
public class ClientGameEvents {

    @SubscribeEvent
    public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        BrilaTro.mobsWithAudio.clear();
        BrilaTroClient.onPlayerJoin();
    }
}
