/*
 * Client-to-server packet that carries an entity type id and the WAV bytes to store, under the id
 * brilatro:upload_audio. It uses the same wire layout as ReceiveAudioPayload: the string first,
 * then the length-prefixed byte array, read back in that order.
 */
package com.brilatro.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UploadAudioPayload(String mobType, byte[] audioData) implements CustomPacketPayload {

    public static final Type<UploadAudioPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("brilatro", "upload_audio"));

    public static final StreamCodec<FriendlyByteBuf, UploadAudioPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeUtf(payload.mobType());
                buf.writeByteArray(payload.audioData());
            },
            buf -> new UploadAudioPayload(buf.readUtf(), buf.readByteArray())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
