/*
 * A network payload pairing a mob type name with raw audio bytes under type
 * "brilatro:receive_audio"; its wire layout equals the upload payload's, so only this ID tells
 * them apart.
 */
package com.brilatro;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ReceiveAudioPayload(String mobType, byte[] audioData) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ReceiveAudioPayload> ID = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("brilatro", "receive_audio"));
    
    /**
     * Fields go out length-prefixed in listed order, string first, and are read back the same way.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReceiveAudioPayload> CODEC = 
            StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, ReceiveAudioPayload::mobType,
                ByteBufCodecs.BYTE_ARRAY, ReceiveAudioPayload::audioData,
                ReceiveAudioPayload::new
            );
    
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
