/*
 * Records microphone audio as 16-bit signed mono little-endian PCM at 22050 Hz on a daemon thread
 * and packages it as WAV bytes. startRecording opens a capture line, from the chosen mixer when
 * one is set and found or the default line otherwise. The thread then reads 512-byte chunks and
 * updates a level value until stopRecording clears the volatile flag. After the loop the thread
 * closes the line and stores the WAV in lastRecording, so getLastRecording returns null until that
 * thread has finished, even just after stopRecording.
 */
package com.brilatro.client;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

public class AudioRecorder {
    private TargetDataLine microphone;
    private Thread recordingThread;
    private volatile boolean recording = false;
    /**
     * Mean absolute amplitude of the latest chunk, from 0 to 1; written by the recording thread
     * and reset to 0 by stopRecording.
     */
    private float currentLevel = 0f;
    private String selectedMixerName = null;
    /**
     * Cleared at every start and set only when the recording thread ends, so null means a take is
     * still running, none was made, or conversion failed.
     */
    private byte[] lastRecording = null;

    public void startRecording() {
        if (recording) return;
        // The previous take's thread closes its line and converts after stopRecording; wait for it.
        if (recordingThread != null) {
            try { recordingThread.join(); } catch (InterruptedException e) { e.printStackTrace(); }
        }
        lastRecording = null;

        try {
            AudioFormat format = new AudioFormat(22050f, 16, 1, true, false);
            DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);

            // If no mixer has that name or its line is unavailable, getLineFromMixer returns null
            // and the default line below is used.
            if (selectedMixerName != null)
                microphone = getLineFromMixer(selectedMixerName, info);

            if (microphone == null)
                microphone = (TargetDataLine) AudioSystem.getLine(info);

            microphone.open(format);
            microphone.start();
            // Set only after open and start succeed; if open throws, the flag stays false and no
            // thread is started.
            recording = true;

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            recordingThread = new Thread(() -> {
                byte[] buffer = new byte[512];
                // Each read blocks until 512 bytes arrive, which is 256 frames or about 11.6 ms at
                // 22050 Hz, so a stop takes effect within about one more chunk.
                while (recording) {
                    int bytesRead = microphone.read(buffer, 0, buffer.length);
                    out.write(buffer, 0, bytesRead);
                    currentLevel = calculateLevel(buffer, bytesRead);
                }
                microphone.stop();
                microphone.close();
                microphone = null;
                // Guardar como WAV automaticamente
                lastRecording = convertToWav(out.toByteArray(), format);
            });

            recordingThread.setDaemon(true);
            recordingThread.start();

        } catch (LineUnavailableException e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        recording = false;
        currentLevel = 0f;
    }

    public boolean isRecording() { return recording; }
    public float getCurrentLevel() { return currentLevel; }
    public byte[] getLastRecording() { return lastRecording; }

    // Convierte PCM a WAV
    private byte[] convertToWav(byte[] raw, AudioFormat format) {
        try {
            javax.sound.sampled.AudioInputStream ais = new javax.sound.sampled.AudioInputStream(
                    new java.io.ByteArrayInputStream(raw),
                    format,
                    raw.length / format.getFrameSize()
            );
            ByteArrayOutputStream wavOut = new ByteArrayOutputStream();
            javax.sound.sampled.AudioSystem.write(ais, javax.sound.sampled.AudioFileFormat.Type.WAVE, wavOut);
            return wavOut.toByteArray();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            // A failed conversion leaves lastRecording null, the same as no recording.
            return null;
        }
    }

    private float calculateLevel(byte[] buffer, int bytesRead) {
        long sum = 0;
        for (int i = 0; i < bytesRead - 1; i += 2) {
            // Rebuilds a signed little-endian sample: the high byte keeps its sign through the
            // shift and the low byte is masked to 0..255, so bytes 0x00, 0x80 give -32768.
            short sample = (short) ((buffer[i+1] << 8) | (buffer[i] & 0xFF));
            sum += Math.abs(sample);
        }
        // Averages the magnitudes, scales by 32768 and caps at 1; for example 256 samples
        // averaging 16384 give 0.5.
        return Math.min(sum / (float)(bytesRead / 2) / 32768f, 1f);
    }

    public void setMixer(String mixerName) { selectedMixerName = mixerName; }

    /**
     * Only mixers that accept a capture line in the same format startRecording uses are listed, so
     * any returned name is valid for setMixer.
     */
    public static List<String> getAvailableMicrophones() {
        List<String> names = new ArrayList<>();
        AudioFormat format = new AudioFormat(22050f, 16, 1, true, false);
        DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);
        for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo()) {
            if (AudioSystem.getMixer(mixerInfo).isLineSupported(info))
                names.add(mixerInfo.getName());
        }
        return names;
    }

    /**
     * Tries each mixer whose name matches exactly; a match whose line is unavailable is logged and
     * the search moves on.
     */
    private TargetDataLine getLineFromMixer(String mixerName, DataLine.Info info) {
        for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo()) {
            if (mixerInfo.getName().equals(mixerName)) {
                try { return (TargetDataLine) AudioSystem.getMixer(mixerInfo).getLine(info); }
                catch (LineUnavailableException e) { e.printStackTrace(); }
            }
        }
        return null;
    }
}
