/*
 * Empty client-to-server packet whose type alone asks the server to send every stored clip and the
 * current lock status. The codec writes nothing, and decoding always yields a fresh empty record.
 */
package com.brilatro.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestAllAudioPayload() implements CustomPacketPayload {
    public static final Type<RequestAllAudioPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("brilatro", "request_all"));

    public static final StreamCodec<FriendlyByteBuf, RequestAllAudioPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {},
            buf -> new RequestAllAudioPayload()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
