package com.brilatro;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UploadAudioPayload(String mobType, byte[] audioData) implements class_8710 {
    /**
     * Same fields and codec layout as ReceiveAudioPayload; only the "upload_audio" identifier
     * tells them apart.
     */
    public static final class_8710.class_9154<UploadAudioPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("brilatro", "upload_audio"));
    
    /**
     * Keep the pairs in constructor order, mobType then audioData.
     */
    public static final class_9139<class_9129, UploadAudioPayload> CODEC = 
            class_9139.method_56435(
                class_9135.field_48554, UploadAudioPayload::mobType,
                class_9135.field_48987, UploadAudioPayload::audioData,
                UploadAudioPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
