// Stand-in for the game, not part of the mod.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Entries by id, both ways. */
public class DefaultedMappedRegistry<T> implements DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> byKey = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    /**
     * An unregistered value gives null here, unlike the game's defaulted registry, which gives its
     * default key.
     */
    @Override public ResourceLocation getKey(T value) { return keys.get(value); }
    @Override public Optional<T> getOptional(ResourceLocation key) { return Optional.ofNullable(byKey.get(key)); }
    @Override public Set<ResourceLocation> keySet() { return byKey.keySet(); }

    public T register(ResourceLocation key, T value) {
        byKey.put(key, value);
        keys.put(value, key);
        return value;
    }
}
