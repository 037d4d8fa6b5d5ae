package com.brilatro;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Record equality uses the one boolean, so two payloads with the same locked value are equal.
 */
public record LockStatusPayload(boolean locked) implements class_8710 {
    public static final class_8710.class_9154<LockStatusPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("brilatro", "lock_status"));
    
    /**
     * Encodes only locked; a new record field needs its own codec pair here, matching the
     * constructor order.
     */
    public static final class_9139<class_9129, LockStatusPayload> CODEC = 
            class_9139.method_56434(
                class_9135.field_48547, LockStatusPayload::locked,
                LockStatusPayload::new
            );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
