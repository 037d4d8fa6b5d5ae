// Stand-in for the game, not part of the mod.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> {
    ResourceLocation getKey(T value);

    Optional<T> getOptional(ResourceLocation key);

    Set<ResourceLocation> keySet();
}
