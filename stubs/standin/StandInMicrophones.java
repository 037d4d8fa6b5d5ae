// Stand-in for a device, not part of the mod: one microphone per WAV file named in the system
// property standin.microphones (comma-separated), found by Java Sound through META-INF/services.
package standin;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class StandInMicrophones extends MixerProvider {
    private static final Map<String, Microphone> MICROPHONES = new LinkedHashMap<>();

    private static synchronized Microphone[] microphones() {
        String files = System.getProperty("standin.microphones", "");
        return Arrays.stream(files.split(",")).filter(f -> !f.isBlank())
                .map(f -> MICROPHONES.computeIfAbsent(f.trim(), Microphone::new)).toArray(Microphone[]::new);
    }

    @Override
    public Mixer.Info[] getMixerInfo() {
        return Arrays.stream(microphones()).map(Microphone::getMixerInfo).toArray(Mixer.Info[]::new);
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        for (Microphone microphone : microphones()) {
            if (microphone.info.equals(info)) return microphone;
        }
        throw new IllegalArgumentException("No such microphone: " + info);
    }

    /**
     * The mixer and its one capture line. The line takes 16-bit little-endian PCM at any rate and
     * channel count, and delivers the file's samples converted to that format at real-time pace,
     * then silence.
     */
    static class Microphone implements Mixer, TargetDataLine {
        private static final DataLine.Info LINE_INFO = new DataLine.Info(TargetDataLine.class, new AudioFormat(
                AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false));
        private final File file;
        private final Mixer.Info info;
        private AudioInputStream stream;
        private AudioFormat format;
        private long startMillis;
        private long position;
        private boolean running;

        Microphone(String path) {
            file = new File(path);
            info = new Mixer.Info(file.getName(), "stand-in", "Microphone over " + path, "1") {};
        }

        @Override
        public synchronized void open(AudioFormat format) throws LineUnavailableException {
            if (!LINE_INFO.isFormatSupported(format)) throw new IllegalArgumentException("Unsupported format " + format);
            try {
                stream = AudioSystem.getAudioInputStream(format, AudioSystem.getAudioInputStream(file));
            } catch (Exception e) {
                throw (LineUnavailableException) new LineUnavailableException("Cannot read " + file).initCause(e);
            }
            this.format = format;
            position = 0;
        }

        @Override
        public int read(byte[] b, int off, int len) {
            // A length that is not whole frames is cut down to whole frames here, where Java
            // Sound's read throws IllegalArgumentException; for example, 7 bytes of 16-bit stereo
            // (4-byte frames) reads 4.
            len -= len % format.getFrameSize();
            if (!running || len <= 0) return 0;
            // Real-time pace: these bytes are due once the time they last has passed since start.
            long dueMillis = (long) ((position + len) * 1000.0 / bytesPerSecond());
            long wait = dueMillis - (System.currentTimeMillis() - startMillis);
            try {
                if (wait > 0) Thread.sleep(wait);
                int read = Math.max(stream.readNBytes(b, off, len), 0);
                Arrays.fill(b, off + read, off + len, (byte) 0);
            } catch (IOException | InterruptedException e) {
                Arrays.fill(b, off, off + len, (byte) 0);
            }
            position += len;
            return len;
        }

        private float bytesPerSecond() { return format.getFrameRate() * format.getFrameSize(); }

        @Override public void start() { startMillis = System.currentTimeMillis() - (long) (position * 1000.0 / bytesPerSecond()); running = true; }
        @Override public void stop() { running = false; }
        @Override public synchronized void close() {
            running = false;
            try { if (stream != null) stream.close(); } catch (IOException ignored) { }
            stream = null;
        }
        @Override public boolean isOpen() { return stream != null; }
        @Override public void open(AudioFormat format, int bufferSize) throws LineUnavailableException { open(format); }
        /**
         * Does nothing here, so isOpen stays false, while Java Sound's open() opens the line in a
         * default format.
         */
        @Override public void open() {}
        @Override public boolean isRunning() { return running; }
        @Override public boolean isActive() { return running; }
        @Override public AudioFormat getFormat() { return format; }
        @Override public int getBufferSize() { return format == null ? 0 : (int) bytesPerSecond(); }
        /**
         * Always 0 here, where a Java Sound TargetDataLine reports how many captured bytes can be
         * read without blocking.
         */
        @Override public int available() { return 0; }
        @Override public int getFramePosition() { return (int) getLongFramePosition(); }
        /**
         * Counts frames handed to read, not frames captured since opening as on a Java Sound line,
         * so it stands still while nobody reads.
         */
        @Override public long getLongFramePosition() { return format == null ? 0 : position / format.getFrameSize(); }
        @Override public long getMicrosecondPosition() { return format == null ? 0 : (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }
        @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        @Override public void drain() {}
        @Override public void flush() {}

        @Override public Mixer.Info getMixerInfo() { return info; }
        @Override public Line.Info getLineInfo() { return LINE_INFO; }
        @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[0]; }
        @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[] {LINE_INFO}; }
        @Override public Line.Info[] getSourceLineInfo(Line.Info info) { return new Line.Info[0]; }
        @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0]; }
        @Override public boolean isLineSupported(Line.Info info) { return info.matches(LINE_INFO); }
        @Override public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) throw new IllegalArgumentException("Unsupported line " + info);
            return this;
        }
        @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? 1 : 0; }
        @Override public Line[] getSourceLines() { return new Line[0]; }
        @Override public Line[] getTargetLines() { return isOpen() ? new Line[] {this} : new Line[0]; }
        @Override public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("No synchronization"); }
        @Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("No synchronization"); }
        @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        @Override public Control[] getControls() { return new Control[0]; }
        @Override public boolean isControlSupported(Control.Type control) { return false; }
        @Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
        /**
         * Listeners are dropped, so no OPEN, START, STOP or CLOSE events reach them, unlike Java
         * Sound lines, which send these.
         */
        @Override public void addLineListener(LineListener listener) {}
        @Override public void removeLineListener(LineListener listener) {}
    }
}
