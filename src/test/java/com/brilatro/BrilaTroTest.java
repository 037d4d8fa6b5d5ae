/*
 * Runs the mod end to end through ExampleHost, one shared client and server driven by text
 * commands such as spawn, look, key, click, wait and op. start() clears the sounds and config
 * folders, builds a one-second tone as WAV bytes, writes it as two microphone files and a saved
 * bat voice, and only then starts the host. Tests act through commands or call the mod's handlers
 * directly, then check screens, recorded drawing, files, shared flags and OpenAL sources. Since
 * all share that state, they mostly use separate mob types and positions, and those that set lock
 * or operator flags reset them in finally blocks.
 */
package com.brilatro;

import static org.junit.jupiter.api.Assertions.*;

import com.brilatro.client.BrilaTroClient;
import com.brilatro.client.MobVoiceConfigScreen;
import com.brilatro.client.MobVoiceScreen;
import com.brilatro.client.SyncAudioManager;
import com.brilatro.network.*;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

import standin.ExampleHost;

/** Each job through the example host, run in target/run with two stand-in microphones. */
class BrilaTroTest {
    private static final Minecraft client = Minecraft.getInstance();
    /**
     * The tone's WAV bytes from start(); uploads, saved files and payloads are compared against
     * them.
     */
    private static byte[] wav;

    @BeforeAll
    static void start() throws Exception {
        // Reverse order deletes the deepest paths first, so each folder is empty when its own turn
        // comes; a previous run leaves no voices or saved microphone.
        for (String dir : new String[] {"brilatro_sounds", "config"}) {
            if (Files.exists(Path.of(dir)))
                try (Stream<Path> files = Files.walk(Path.of(dir))) { files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete); }
        }
        // One second of a 440 Hz tone, 22050 Hz 16-bit mono
        ByteBuffer pcm = ByteBuffer.allocate(44100).order(ByteOrder.LITTLE_ENDIAN);
        // 22050 samples of two bytes fill the 44100-byte buffer exactly; 8000 is the peak
        // amplitude out of 32767.
        for (int i = 0; i < 22050; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 22050)));
        AudioFormat format = new AudioFormat(22050f, 16, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A frame length of 22050 frames at 22050 Hz makes the file one second long.
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(pcm.array()), format, 22050), AudioFileFormat.Type.WAVE, out);
        wav = out.toByteArray();
        Files.write(Path.of("mic1.wav"), wav);
        Files.write(Path.of("mic2.wav"), wav);
        Files.createDirectories(Path.of("brilatro_sounds"));
        // Saved before the host starts, so keyMappingOnVAndSavedVoicesLoaded can find it loaded at
        // startup.
        Files.write(Path.of("brilatro_sounds/minecraft_bat.wav"), wav);
        // Set before start so the host lists two microphones, mic1.wav first; the config test
        // changes and restores it.
        System.setProperty("standin.microphones", "mic1.wav,mic2.wav");
        ExampleHost.start();
    }

    private static void run(String... commands) throws Exception {
        for (String command : commands) ExampleHost.run(command);
    }

    private static MobVoiceScreen open(String mobType, String position) throws Exception {
        // Escape closes any screen an earlier test left open; the mob just spawned is the last
        // entity, hence index size minus one.
        run("key escape", "spawn " + mobType + " " + position);
        run("look " + (ExampleHost.entities.size() - 1), "key v");
        return (MobVoiceScreen) client.screen;
    }

    private static String render() {
        GuiGraphics graphics = new GuiGraphics();
        client.screen.render(graphics, 0, 0, 0f);
        return String.join("\n", graphics.drawn);
    }

    /**
     * Index follows the order init added widgets: 0 record, 1 upload, 2 lock, 3 config.
     */
    private static Button button(int index) { return (Button) client.screen.children().get(index); }

    /** The OpenAL state of the source placed at that x, 0 if none. */
    private static int soundAt(float x) {
        float[] sx = new float[1], sy = new float[1], sz = new float[1];
        // Checks ids 1 to 511 and matches only on x, so tests that look for sounds give each
        // voiced mob its own x.
        for (int id = 1; id < 512; id++) {
            if (!AL10.alIsSource(id)) continue;
            AL10.alGetSource3f(id, AL10.AL_POSITION, sx, sy, sz);
            if (sx[0] == x) return AL10.alGetSourcei(id, AL10.AL_SOURCE_STATE);
        }
        return 0;
    }

    private static ServerPlayer serverPlayer() { return client.getSingleplayerServer().getPlayerList().getPlayers().get(0); }

    @Test
    void modLoadRegistersEachPayloadOneWay() {
        // A payload sent in a direction it was not registered for throws IllegalStateException:
        // lock status to the server and upload to a player are refused, an audio request to the
        // server is not.
        assertThrows(IllegalStateException.class, () -> PacketDistributor.sendToServer(new LockStatusPayload(false)));
        assertThrows(IllegalStateException.class, () -> PacketDistributor.sendToPlayer(serverPlayer(), new UploadAudioPayload("minecraft:pig", wav)));
        assertDoesNotThrow(() -> PacketDistributor.sendToServer(new RequestAllAudioPayload()));
    }

    @Test
    void keyMappingOnVAndSavedVoicesLoaded() {
        // 'V' is 86, the key the OPEN_HUD mapping is bound to.
        KeyMapping.click('V');
        assertTrue(BrilaTroClient.OPEN_HUD.consumeClick());
        assertArrayEquals(wav, SyncAudioManager.getAudioBytes("minecraft:bat"));
        assertTrue(BrilaTro.mobsWithAudio.contains("minecraft:bat"));
    }

    @Test
    void vOnAMobOpensItsScreenAndNotOnAPlayer() throws Exception {
        assertNotNull(open("minecraft:pig", "1 0 2"));
        assertSame(client.screen, BrilaTroClient.currentScreen);
        assertTrue(render().contains("text \"minecraft:pig\""));
        // A player gets no screen, so open returns null.
        assertNull(open("minecraft:player", "1 0 3"));
    }

    @Test
    void recordingMovesTheMeterAndGivesAWav() throws Exception {
        open("minecraft:goat", "2 0 2");
        run("click Record", "wait 0.5");
        // The meter starts at x 113; the pattern accepts a right edge from 120 to 199, a level
        // from 0.035 to 0.43, so the tone must register but not at full scale.
        assertTrue(render().matches("(?s).*fill 113,134 to 1[2-9]\\d,150.*"), render());
        run("click Stop", "click Upload");
        // Upload saves the take under brilatro_sounds with the type's colon as an underscore, and
        // it must keep the tone's 22050 Hz 16-bit mono.
        AudioFormat format = AudioSystem.getAudioFileFormat(new File("brilatro_sounds/minecraft_goat.wav")).getFormat();
        assertEquals("22050.0 16 1", format.getSampleRate() + " " + format.getSampleSizeInBits() + " " + format.getChannels());
    }

    @Test
    void uploadWritesSendsAndMarks() throws Exception {
        BrilaTroClient.uploadAudio("minecraft:cat", wav);
        assertArrayEquals(wav, Files.readAllBytes(Path.of("brilatro_sounds/minecraft_cat.wav")));
        assertTrue(BrilaTro.mobsWithAudio.contains("minecraft:cat"));
    }

    @Test
    void noTakeNothingSent() throws Exception {
        open("minecraft:cod", "3 0 2");
        run("click Upload");
        // Nothing was recorded, so no file may appear.
        assertFalse(Files.exists(Path.of("brilatro_sounds/minecraft_cod.wav")));
    }

    @Test
    void lockButtonForOperatorsLocksEveryone() throws Exception {
        try {
            run("op 2");
            open("minecraft:mule", "4 0 2");
            run("click Lock uploads");
            assertTrue(BrilaTro.uploadsLocked && BrilaTroClient.uploadsLocked);
            // The label only changes once setLockStatus is called, so this checks the state came
            // back to the client.
            assertEquals("Unlock uploads", button(2).getMessage().getString());
            assertTrue(render().contains("Uploads are locked"));
            run("op 0");
            open("minecraft:mule", "4 0 3");
            // A fresh screen for a non-operator must start locked: record and upload inactive,
            // lock hidden.
            assertFalse(button(0).active || button(1).active || button(2).visible);
        } finally {
            // Unlocks and drops operator status even on failure, since later tests share the
            // server.
            BrilaTroClient.sendLockStatus(false);
            run("op 0");
        }
    }

    @Test
    void serverRefusesLockedUploadFromNonOperatorOnly() {
        BrilaTro.uploadsLocked = true;
        try {
            // Handler called directly, with the player at permission level 0 while uploads are
            // locked.
            ServerPayloadHandler.handleUpload(new UploadAudioPayload("minecraft:llama", wav), BrilaTroTest::serverPlayer);
            assertFalse(Files.exists(Path.of("brilatro_sounds/minecraft_llama.wav")));
            serverPlayer().permissionLevel = 2;
            ServerPayloadHandler.handleUpload(new UploadAudioPayload("minecraft:llama", wav), BrilaTroTest::serverPlayer);
            assertTrue(Files.exists(Path.of("brilatro_sounds/minecraft_llama.wav")));
        } finally {
            BrilaTro.uploadsLocked = false;
            serverPlayer().permissionLevel = 0;
        }
    }

    @Test
    void fileLeavingTheSoundsFolderRefusedByServerAndClient() throws Exception {
        Files.deleteIfExists(Path.of("../server.wav"));
        Files.deleteIfExists(Path.of("../client.wav"));
        // brilatro_sounds/../../server.wav would resolve to ../server.wav, one level above the run
        // folder.
        ServerPayloadHandler.handleUpload(new UploadAudioPayload("../../server", wav), BrilaTroTest::serverPlayer);
        ClientPayloadHandler.handleReceive(new ReceiveAudioPayload("../../client", wav), () -> client.player);
        assertFalse(Files.exists(Path.of("../server.wav")) || Files.exists(Path.of("../client.wav")));
    }

    @Test
    void configArrowsStopAtTheEndsSaveAndRestore() throws Exception {
        open("minecraft:fox", "5 0 2");
        // ◀ on the first microphone changes and saves nothing; the second ▶ press must stay on
        // mic2.wav, the last one.
        run("click Microphone...", "click ◀");
        assertFalse(Files.exists(Path.of("config/brilatro-client.properties")));
        run("click ▶", "click ▶");
        assertTrue(render().contains("\"mic2.wav\""));
        assertTrue(Files.readString(Path.of("config/brilatro-client.properties")).contains("microphone=mic2.wav"));
        run("click Close");
        assertTrue(client.screen instanceof MobVoiceScreen);
        run("click Microphone...");
        assertTrue(client.screen instanceof MobVoiceConfigScreen && render().contains("\"mic2.wav\""));
        // The saved, last microphone unplugged, then the window resized
        System.setProperty("standin.microphones", "mic1.wav");
        try {
            // Re-running init, as a resize does, rebuilds the widgets; with the saved mic2.wav
            // gone the screen must show mic1.wav.
            client.screen.init(client, 427, 240);
            assertTrue(render().contains("\"mic1.wav\""));
        } finally {
            System.setProperty("standin.microphones", "mic1.wav,mic2.wav");
        }
    }

    @Test
    void loginSyncReadsTypesBackFromFileNames() throws Exception {
        // An underscore inside the path: minecraft_glow_squid must read back as
        // minecraft:glow_squid.
        Files.write(Path.of("brilatro_sounds/minecraft_glow_squid.wav"), wav);
        // A type whose namespace holds "_", registered at startup as in the game
        EntityType.byString("my_mod:snow_golem");
        // The name splits as my:mod_snow_golem or my_mod:snow_golem; only the registered
        // my_mod:snow_golem may be taken.
        Files.write(Path.of("brilatro_sounds/my_mod_snow_golem.wav"), wav);
        SyncAudioManager.loadFromDisk();
        assertTrue(BrilaTro.mobsWithAudio.contains("my_mod:snow_golem") && !BrilaTro.mobsWithAudio.contains("my:mod_snow_golem"));
        // A type with no file and a set lock flag, both of which a login must replace with the
        // server's state.
        BrilaTro.mobsWithAudio.add("minecraft:ghost");
        BrilaTroClient.uploadsLocked = true;
        // /proc/self/fd lists this process's open file descriptors, a Linux path; twenty logins
        // each leaking a folder listing would add at least 20.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        // The server's listing of the folder is closed after each login
        assertTrue(new File("/proc/self/fd").list().length < open + 20);
        assertTrue(BrilaTro.mobsWithAudio.containsAll(List.of("minecraft:glow_squid", "my_mod:snow_golem")));
        assertFalse(BrilaTro.mobsWithAudio.contains("minecraft:ghost") || BrilaTro.mobsWithAudio.contains("my:mod_snow_golem") || BrilaTroClient.uploadsLocked);
    }

    @Test
    void voicedMobNearbyPlaysAndPausesWithTheGame() throws Exception {
        BrilaTroClient.uploadAudio("minecraft:sheep", wav);
        run("spawn minecraft:sheep 7 0 0", "wait 0.6");
        run("look " + (ExampleHost.entities.size() - 1));
        assertEquals(AL10.AL_PLAYING, soundAt(7));
        float[] orientation = new float[6];
        // AL_ORIENTATION holds the forward vector then the up vector, so index 2 is the forward z.
        AL10.alGetListenerfv(AL10.AL_ORIENTATION, orientation);
        assertEquals(1f, orientation[2]);
        // Pause opens a pausing screen: V must then open no mob screen, and the sheep's source
        // must be paused, not stopped.
        run("pause", "key v", "wait 0.6");
        assertEquals(AL10.AL_PAUSED, soundAt(7));
        assertFalse(client.screen instanceof MobVoiceScreen);
        run("resume", "wait 0.1");
        assertEquals(AL10.AL_PLAYING, soundAt(7));
    }

    @Test
    void distanceDecidesSilenceAndCooldown() throws Exception {
        for (String type : new String[] {"minecraft:frog", "minecraft:camel", "minecraft:horse", "minecraft:player"})
            BrilaTroClient.uploadAudio(type, wav);
        // The horse is √(11.5² + 11.5²) ≈ 16.3 blocks from the origin, farther than the camel at
        // 12, and must stay silent.
        run("spawn minecraft:frog 8 0 0", "spawn minecraft:camel 12 0 0", "spawn minecraft:horse 11.5 0 11.5", "spawn minecraft:player 9 0 0", "wait 0.6");
        assertEquals(AL10.AL_PLAYING, soundAt(12));
        // The local player at 0 0 0 and the other at 9 0 0 are never voiced
        assertEquals(0, soundAt(11.5f) + soundAt(9) + soundAt(0));
        run("wait 8.5");
        // 8.5 seconds on, the frog at 8 plays and the camel's one-second clip has ended.
        assertEquals(AL10.AL_PLAYING, soundAt(8));
        assertEquals(AL10.AL_STOPPED, soundAt(12));
    }

    @Test
    void previewScaleByType() throws Exception {
        open("minecraft:ghast", "6 0 2");
        // The trailing space keeps scale 4 from matching 40 or 45.
        assertTrue(render().contains("entity minecraft:ghast scale 4 "));
        open("brilatro:unknown", "6 0 3");
        assertTrue(render().contains("entity brilatro:unknown scale 30 "));
    }

    @SuppressWarnings("unchecked")
    @Test
    void codecsGiveBackWhatWasSent() {
        Object[][] cases = {
                {UploadAudioPayload.STREAM_CODEC, new UploadAudioPayload("minecraft:pig", wav)},
                {ReceiveAudioPayload.STREAM_CODEC, new ReceiveAudioPayload("minecraft:pig", wav)},
                {LockStatusPayload.STREAM_CODEC, new LockStatusPayload(true)},
                {RequestAllAudioPayload.STREAM_CODEC, new RequestAllAudioPayload()}};
        for (Object[] c : cases) {
            StreamCodec<FriendlyByteBuf, Object> codec = (StreamCodec<FriendlyByteBuf, Object>) c[0];
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, c[1]);
            Object back = codec.decode(buf);
            // Byte arrays print as [B@ and a hash, so that part is removed before the two texts
            // are compared; no bytes may be left unread.
            assertEquals(c[1].toString().replaceAll("\\[B@\\w+", ""), back.toString().replaceAll("\\[B@\\w+", ""));
            assertEquals(0, buf.readableBytes());
        }
    }
}
