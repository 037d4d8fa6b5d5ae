/*
 * Server-to-client packet that carries an entity type id and its WAV bytes, under the id
 * brilatro:receive_audio. The codec writes the string and then the length-prefixed byte array, and
 * the reader has to consume them in that same order.
 */
package com.brilatro.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ReceiveAudioPayload(String mobType, byte[] audioData) implements CustomPacketPayload {

    public static final Type<ReceiveAudioPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("brilatro", "receive_audio"));

    public static final StreamCodec<FriendlyByteBuf, ReceiveAudioPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeUtf(payload.mobType());
                buf.writeByteArray(payload.audioData());
            },
            buf -> new ReceiveAudioPayload(buf.readUtf(), buf.readByteArray())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
