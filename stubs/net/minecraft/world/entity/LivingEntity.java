// Stand-in for the game, not part of the mod.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<? extends LivingEntity> type) { super(type); }
}
