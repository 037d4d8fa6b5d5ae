// Stand-in for the game, not part of the mod.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** No world: an entity is its type, position and look, with a 0.6 x 1.8 box at its feet. */
public abstract class Entity {
    private final EntityType<?> type;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;

    protected Entity(EntityType<?> type) { this.type = type; }

    public EntityType<?> getType() { return type; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public boolean isAlive() { return true; }
    public MinecraftServer getServer() { return null; }
    public Component getName() { return Component.literal(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString()); }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8, position.z + 0.3);
    }

    public float distanceTo(Entity entity) { return (float) position.distanceTo(entity.position); }

    /** The game's view vector: yaw 0 and pitch 0 look along +Z. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    protected int getPermissionLevel() { return 0; }
    public boolean hasPermissions(int level) { return getPermissionLevel() >= level; }
}
