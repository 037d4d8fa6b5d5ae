/*
 * Drives the mod on the client every tick. It mirrors the game's pause state onto OpenAL playback
 * and keeps the OpenAL listener on the player. It opens the voice screen when the hotkey is
 * pressed while aiming at a non-player mob, and every 10 ticks plays stored recordings for nearby
 * mobs, throttled per mob type with a shorter cooldown for closer ones. Uploads go to the server
 * and are also saved locally and added to the shared mob set; the lock flag reaches players only
 * through an integrated server.
 */
package com.brilatro.client;

import com.brilatro.BrilaTro;
import com.brilatro.network.LockStatusPayload;
import com.brilatro.network.RequestAllAudioPayload;
import com.brilatro.network.UploadAudioPayload;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = BrilaTro.MOD_ID, value = Dist.CLIENT)
public class BrilaTroClient {

    /**
     * Search radius in blocks; the exact distance check below uses it too, because the inflated
     * box reaches farther than this at its corners.
     */
    private static final double MAX_DISTANCE = 16.0;
    /**
     * Mobs at this distance or closer use the 8 s cooldown; those farther out, up to 16 blocks,
     * use 12 s.
     */
    private static final double NEAR_DISTANCE = 8.0;
    // Valores de cooldown en milisegundos
    private static final long COOLDOWN_NEAR_MS = 8000L;   // 8 segundos
    private static final long COOLDOWN_FAR_MS = 12000L;  // 12 segundos

    /**
     * Keyed by mob type, not by entity, so once any pig plays no other pig plays until the
     * cooldown passes; entries are never removed.
     */
    private static final Map<String, Long> lastPlayedTime = new HashMap<>();
    private static int tickCounter = 0;
    /**
     * Last tick's pause state, so pauseAll and resumeAll run only when the state changes rather
     * than on every tick.
     */
    private static boolean wasPaused = false;

    public static KeyMapping OPEN_HUD;
    public static MobVoiceScreen currentScreen = null;
    /**
     * Client copy of the lock state, passed to every new voice screen; only sendLockStatus sets
     * it.
     */
    public static boolean uploadsLocked = false;

    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        OPEN_HUD = new KeyMapping(
                "key.brilatro.open_hud",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_V,
                "category.brilatro"
        );
        event.register(OPEN_HUD);

        // Cargar los sonidos guardados en disco
        SyncAudioManager.loadFromDisk();
    }

    public static String getMobId(LivingEntity mob) {
        // Yields the entity type's registry key as text, the same form used in mobsWithAudio,
        // lastPlayedTime and MobRenderScale.
        return BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;

        boolean isPaused = client.isPaused();
        if (isPaused && !wasPaused) {
            OpenALPlayer.pauseAll();
        } else if (!isPaused && wasPaused) {
            OpenALPlayer.resumeAll();
        }
        wasPaused = isPaused;

        // While paused, the hotkey isn't read and the scan counter doesn't advance.
        if (isPaused) return;

        OpenALPlayer.updateListenerPosition();

        if (OPEN_HUD != null && OPEN_HUD.consumeClick()) {
            if (client.hitResult != null && client.hitResult.getType() == HitResult.Type.ENTITY) {
                EntityHitResult entityHit = (EntityHitResult) client.hitResult;
                if (entityHit.getEntity() instanceof LivingEntity living && !(entityHit.getEntity() instanceof Player)) {
                    String mobType = getMobId(living);
                    // Comprobar si el jugador tiene nivel de operador (permiso 2+)
                    boolean isOP = client.player.hasPermissions(2);
                    currentScreen = new MobVoiceScreen(mobType, living);
                    currentScreen.setLockStatus(uploadsLocked);
                    currentScreen.setIsOP(isOP);
                    client.setScreen(currentScreen);
                }
            }
        }

        // Escaneo periodico de mobs cercanos
        tickCounter++;
        // At the game's 20 ticks per second this scan runs every half second of unpaused play.
        if (tickCounter >= 10) {
            tickCounter = 0;
            checkNearbyMobs(client);
        }
    }

    private static void checkNearbyMobs(Minecraft client) {
        if (client.player == null || client.level == null) return;

        AABB searchBox = client.player.getBoundingBox().inflate(MAX_DISTANCE);
        List<LivingEntity> nearby = client.level.getEntitiesOfClass(
                LivingEntity.class,
                searchBox,
                e -> !(e instanceof Player) && e.isAlive()
        );

        // One timestamp for the whole scan, so all types triggered in the same scan record the
        // same time.
        long now = System.currentTimeMillis();

        for (LivingEntity mob : nearby) {
            String mobType = getMobId(mob);

            // Si el mob no esta en la lista, saltar
            if (!BrilaTro.mobsWithAudio.contains(mobType)) continue;

            double distance = client.player.distanceTo(mob);

            // Si esta muy lejos, saltar
            if (distance > MAX_DISTANCE) continue;

            // Ajustar cooldown según distancia
            long cooldown = distance <= NEAR_DISTANCE ? COOLDOWN_NEAR_MS : COOLDOWN_FAR_MS;

            long lastPlayed = lastPlayedTime.getOrDefault(mobType, 0L);
            // Example: a near pig last played at 10000 ms gives a gap of 7000 at 17000, below
            // 8000, so it's skipped; at 18000 it plays. A type never played defaults to 0 and
            // plays at once.
            if (now - lastPlayed >= cooldown) {
                lastPlayedTime.put(mobType, now);
                // The time is recorded before playing, so a playback failure still starts the
                // cooldown; the sound is placed where the mob was at scan time.
                OpenALPlayer.playForMob(mobType, mob.position());
            }
        }
    }

    public static void uploadAudio(String mobType, byte[] audioData) {
        // Null means no finished take, so nothing is sent, saved or marked.
        if (audioData == null) return;
        PacketDistributor.sendToServer(new UploadAudioPayload(mobType, audioData));
        SyncAudioManager.saveAudio(mobType, audioData);
        BrilaTro.mobsWithAudio.add(mobType);
    }

    public static void sendLockStatus(boolean locked) {
        uploadsLocked = locked;
        Minecraft client = Minecraft.getInstance();
        // Without an integrated server only the client copy changes and no payload is sent.
        if (client.getSingleplayerServer() != null) {
            // execute runs the block on the server thread, so the server flag and the sends to
            // each player happen there.
            client.getSingleplayerServer().execute(() -> {
                BrilaTro.uploadsLocked = locked;
                client.getSingleplayerServer().getPlayerList().getPlayers().forEach(p ->
                        PacketDistributor.sendToPlayer(p, new LockStatusPayload(locked))
                );
            });
        }
    }

    public static void onPlayerJoin() {
        // Called from ClientGameEvents on login to ask the server for every stored recording.
        PacketDistributor.sendToServer(new RequestAllAudioPayload());
    }
}
