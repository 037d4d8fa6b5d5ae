package com.brilatro;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Record equality compares audioData by array reference, so two payloads with equal bytes are not
 * equal.
 */
public record ReceiveAudioPayload(String mobType, byte[] audioData) implements class_8710 {
    public static final class_8710.class_9154<ReceiveAudioPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("brilatro", "receive_audio"));
    
    /**
     * The pairs follow the constructor order, mobType then audioData; swapping them breaks
     * decoding.
     */
    public static final class_9139<class_9129, ReceiveAudioPayload> CODEC = 
            class_9139.method_56435(
                class_9135.field_48554, ReceiveAudioPayload::mobType,
                class_9135.field_48987, ReceiveAudioPayload::audioData,
                ReceiveAudioPayload::new
            );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
