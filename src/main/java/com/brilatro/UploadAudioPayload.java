/*
 * A network payload pairing a mob type name with raw audio bytes under type
 * "brilatro:upload_audio"; the codec writes the same layout as the receive payload, so the ID
 * decides how it is dispatched.
 */
package com.brilatro;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UploadAudioPayload(String mobType, byte[] audioData) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<UploadAudioPayload> ID = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("brilatro", "upload_audio"));
    
    /**
     * The UTF-8 string is written before the VarInt-length-prefixed array; readers must decode in
     * this same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UploadAudioPayload> CODEC = 
            StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, UploadAudioPayload::mobType,
                ByteBufCodecs.BYTE_ARRAY, UploadAudioPayload::audioData,
                UploadAudioPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
