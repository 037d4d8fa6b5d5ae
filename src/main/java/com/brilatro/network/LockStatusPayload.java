/*
 * Carries the server's upload lock flag to clients under the id brilatro:lock_status. The codec
 * writes and reads just that single boolean.
 */
package com.brilatro.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record LockStatusPayload(boolean locked) implements CustomPacketPayload {
    public static final Type<LockStatusPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("brilatro", "lock_status"));

    public static final StreamCodec<FriendlyByteBuf, LockStatusPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeBoolean(payload.locked()),
            buf -> new LockStatusPayload(buf.readBoolean())
    );

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
