/*
 * A field-less network payload under type "brilatro:request_all"; its arrival is the whole
 * message, since no data travels with it.
 */
package com.brilatro;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestAllAudioPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestAllAudioPayload> ID = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("brilatro", "request_all"));
    
    /**
     * The unit codec writes no bytes and decodes to this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestAllAudioPayload> CODEC = 
            StreamCodec.unit(new RequestAllAudioPayload());
    
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
