// Stand-in for the game, not part of the mod.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** en_us, from the mod's assets/brilatro/lang/en_us.json (the stand-in has no other language files). */
public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        // Loaded on the first call here; the game's Language starts from its built-in en_us and
        // swaps its instance when resources load.
        if (instance == null) {
            instance = new Language();
            try (Reader reader = new InputStreamReader(Language.class.getResourceAsStream("/assets/brilatro/lang/en_us.json"), StandardCharsets.UTF_8)) {
                instance.entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language file", e);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
