package com.brilatro;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestAllAudioPayload() implements class_8710 {
    public static final class_8710.class_9154<RequestAllAudioPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("brilatro", "request_all"));
    
    /**
     * The record has no fields, so nothing is written; the codec is built around this single
     * instance.
     */
    public static final class_9139<class_9129, RequestAllAudioPayload> CODEC = 
            class_9139.method_56431(new RequestAllAudioPayload());
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
