// Stand-in for the game, not part of the mod.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    private final String name;
    /** Stand-in: the level the server gives this player (0 to 4; 2 is an operator). */
    public int permissionLevel;

    protected Player(String name) {
        super(EntityType.PLAYER);
        this.name = name;
    }

    @Override public Component getName() { return Component.literal(name); }
    @Override protected int getPermissionLevel() { return permissionLevel; }
}
