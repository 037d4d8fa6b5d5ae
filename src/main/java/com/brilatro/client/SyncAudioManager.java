/*
 * Keeps client-side WAV clips keyed by entity type id, both in an in-memory map and as files under
 * brilatro_sounds. Network handlers call saveAudio when a clip arrives, and loadFromDisk rebuilds
 * the map from files already on disk. Lookups check the map first, then fall back to reading the
 * file and cache what they read. The map is a plain HashMap shared by every static method, so
 * calls are expected to come from one thread.
 */
package com.brilatro.client;

import com.brilatro.BrilaTro;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SyncAudioManager {

    /**
     * Holds the arrays passed in, keyed by the id string exactly as it was received.
     */
    private static final Map<String, byte[]> audioCache = new HashMap<>();
    public static final Path AUDIO_DIR = Path.of("brilatro_sounds");

    // Reemplaza ":" por "_" en el nombre de archivo
    private static String toFileName(String mobType) {
        // For example, "minecraft:zombie" becomes "minecraft_zombie.wav"; the mapping can't be
        // undone for a namespace that contains an underscore, which is why the loaders consult the
        // registry.
        return mobType.replace(":", "_") + ".wav";
    }

    // Devuelve la ruta del audio, o null si queda fuera del directorio de sonidos
    private static Path resolveAudioFile(String mobType) {
        Path filePath = AUDIO_DIR.resolve(toFileName(mobType));
        // For example, "../x" resolves to brilatro_sounds/../x.wav, which normalizes to x.wav and
        // is rejected.
        if (!filePath.normalize().startsWith(AUDIO_DIR)) {
            return null;
        }
        return filePath;
    }

    public static void saveAudio(String mobType, byte[] data) {
        // The map is updated before the path check, so a rejected id or a failed write still
        // leaves the clip usable in memory for this session.
        audioCache.put(mobType, data);
        try {
            Path filePath = resolveAudioFile(mobType);
            if (filePath == null) {
                return;
            }
            Files.createDirectories(AUDIO_DIR);
            Files.deleteIfExists(filePath);
            Files.write(filePath, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasAudioFor(String mobType) {
        if (audioCache.containsKey(mobType)) {
            return true;
        }
        Path filePath = resolveAudioFile(mobType);
        // A null path means the id failed the directory check, and that is reported as having no
        // audio.
        return filePath != null && Files.exists(filePath);
    }

    /**
     * Returns null when neither the map nor a file has the clip, or when reading the file fails.
     */
    public static byte[] getAudioBytes(String mobType) {
        if (audioCache.containsKey(mobType)) {
            return audioCache.get(mobType);
        }
        try {
            Path filePath = resolveAudioFile(mobType);
            if (filePath != null && Files.exists(filePath)) {
                byte[] data = Files.readAllBytes(filePath);
                // Caching the bytes lets later calls skip the disk.
                audioCache.put(mobType, data);
                return data;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void loadFromDisk() {
        try {
            if (!Files.exists(AUDIO_DIR)) return;

            try (Stream<Path> files = Files.list(AUDIO_DIR)) {
                files.forEach(file -> {
                    String fileName = file.getFileName().toString();
                    if (!fileName.endsWith(".wav")) return;
                    // A name without an underscore can't yield a namespace:path id through the
                    // fallback, so it is skipped.
                    if (!fileName.contains("_")) return;

                    try {
                        byte[] data = Files.readAllBytes(file);
                        // El id registrado con este nombre de archivo; si no, solo el primer guion bajo
                        String mobType = BuiltInRegistries.ENTITY_TYPE.keySet().stream().map(ResourceLocation::toString)
                                .filter(id -> toFileName(id).equals(fileName)).findFirst()
                                .orElse(fileName.replace(".wav", "").replaceFirst("_", ":"));
                        audioCache.put(mobType, data);
                        // Marks the id in the same shared set that the client packet handler fills
                        // when a clip arrives.
                        BrilaTro.mobsWithAudio.add(mobType);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the memory copy is dropped; the files remain, and getAudioBytes reloads them on demand.
     */
    public static void clearCache() {
        audioCache.clear();
    }
}
