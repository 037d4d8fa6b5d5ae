// Stand-in for the game, not part of the mod.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** The stand-in has no list of the game's types: any id names a type, made on first use. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();

    static {
        register(ResourceLocation.parse("player"), PLAYER);
    }

    public static Optional<EntityType<?>> byString(String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        return Optional.of(BuiltInRegistries.ENTITY_TYPE.getOptional(key).orElseGet(() -> register(key, new EntityType<>())));
    }

    private static EntityType<?> register(ResourceLocation key, EntityType<?> type) {
        return ((DefaultedMappedRegistry<EntityType<?>>) BuiltInRegistries.ENTITY_TYPE).register(key, type);
    }
}
