/*
 * A network payload carrying one boolean flag, tagged with the fixed type "brilatro:lock_status"
 * and serialized by a codec that writes and reads only that flag.
 */
package com.brilatro;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record LockStatusPayload(boolean locked) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LockStatusPayload> ID = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("brilatro", "lock_status"));
    
    /**
     * The flag travels as one boolean byte; decoding reads it and hands it to the record
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LockStatusPayload> CODEC = 
            StreamCodec.composite(
                ByteBufCodecs.BOOL, LockStatusPayload::locked,
                LockStatusPayload::new
            );
    
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
