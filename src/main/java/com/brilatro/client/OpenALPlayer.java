/*
 * Plays stored WAV recordings as positioned OpenAL sources, keeping at most one source and one
 * buffer per mob type in two maps with the same keys. playForMob decodes the WAV, uploads its
 * samples to a new buffer, attaches it to a new source placed at the mob and starts it, after
 * deleting any earlier pair for that type. updateListenerPosition moves the listener with the
 * player each tick, pauseAll and resumeAll act on every tracked source, and cleanupSource and
 * closeAll delete them.
 */
package com.brilatro.client;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.openal.AL10;

public class OpenALPlayer {
    /**
     * Entries remain after playback ends and go only through cleanupSource, so a finished source
     * stays until that type plays again or closeAll runs.
     */
    private static final Map<String, Integer> activeSources = new HashMap<>();
    private static final Map<String, Integer> activeBuffers = new HashMap<>();

    public static void playForMob(String mobType, Vec3 mobPos) {
        try {
            byte[] audioBytes = SyncAudioManager.getAudioBytes(mobType);
            if (audioBytes == null) return;

            // Deleting the old pair first means a new play cuts off a clip of the same type that
            // is still sounding.
            cleanupSource(mobType);

            // Abrir con AudioInputStream para obtener el formato REAL del WAV
            AudioInputStream ais = AudioSystem.getAudioInputStream(new ByteArrayInputStream(audioBytes));
            AudioFormat format = ais.getFormat();
            byte[] data = ais.readAllBytes();
            ais.close();

            // Copied into a direct buffer so it can be passed to the native call.
            ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
            buffer.put(data);
            buffer.flip();

            // Usar el formato real del audio grabado, no uno fijo
            int alFormat = (format.getChannels() == 1)
                    ? AL10.AL_FORMAT_MONO16
                    : AL10.AL_FORMAT_STEREO16;
            int sampleRate = (int) format.getSampleRate();

            int bufId = AL10.alGenBuffers();
            // The rate comes from the WAV header, 22050 for takes made by AudioRecorder.
            AL10.alBufferData(bufId, alFormat, buffer.asShortBuffer(), sampleRate);

            int srcId = AL10.alGenSources();
            AL10.alSourcei(srcId, AL10.AL_BUFFER, bufId);
            // Non-relative, so the position below is in world coordinates, the same space as the
            // listener position set from the player.
            AL10.alSourcei(srcId, AL10.AL_SOURCE_RELATIVE, AL10.AL_FALSE);

            // Atenuacion 3D
            AL10.alSourcef(srcId, AL10.AL_REFERENCE_DISTANCE, 4f);
            AL10.alSourcef(srcId, AL10.AL_MAX_DISTANCE, 16f);
            AL10.alSourcef(srcId, AL10.AL_ROLLOFF_FACTOR, 1f);
            AL10.alSource3f(srcId, AL10.AL_POSITION, (float) mobPos.x, (float) mobPos.y, (float) mobPos.z);

            AL10.alSourcePlay(srcId);

            activeSources.put(mobType, srcId);
            activeBuffers.put(mobType, bufId);

        } catch (Exception e) {
            // Any failure is logged; if it comes after cleanupSource, that type is left with no
            // tracked source.
            e.printStackTrace();
        }
    }

    public static void updateListenerPosition() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;

        Vec3 pos = client.player.position();
        Vec3 look = client.player.getLookAngle();

        AL10.alListener3f(AL10.AL_POSITION, (float) pos.x, (float) pos.y, (float) pos.z);

        // A new direct buffer is made on every call, which is every unpaused tick.
        FloatBuffer orientation = ByteBuffer.allocateDirect(6 * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        orientation.put((float) look.x).put((float) look.y).put((float) look.z); // AT
        // The up vector is always world +Y, whatever the player's pitch.
        orientation.put(0f).put(1f).put(0f); // UP
        orientation.flip();

        AL10.alListenerfv(AL10.AL_ORIENTATION, orientation);
    }

    public static void pauseAll() {
        // Checking the state leaves finished or stopped sources alone, so only playing ones are
        // paused.
        for (int srcId : activeSources.values()) {
            if (AL10.alGetSourcei(srcId, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING)
                AL10.alSourcePause(srcId);
        }
    }

    public static void resumeAll() {
        for (int srcId : activeSources.values()) {
            // Only paused sources restart, so clips that had ended before the pause stay silent.
            if (AL10.alGetSourcei(srcId, AL10.AL_SOURCE_STATE) == AL10.AL_PAUSED)
                AL10.alSourcePlay(srcId);
        }
    }

    public static void cleanupSource(String mobType) {
        // Both maps are cleared for the type even if only one holds an entry.
        Integer srcId = activeSources.remove(mobType);
        Integer bufId = activeBuffers.remove(mobType);

        if (srcId != null) AL10.alDeleteSources(srcId);
        if (bufId != null) AL10.alDeleteBuffers(bufId);
    }

    public static void closeAll() {
        // Iterates over a copy of the keys because cleanupSource removes from activeSources, which
        // would otherwise throw ConcurrentModificationException.
        for (String mobType : new ArrayList<>(activeSources.keySet()))
            cleanupSource(mobType);
    }
}
