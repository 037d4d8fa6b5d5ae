// Stand-in for the game, not part of the mod.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class ClientLevel {
    private final List<Entity> entities = new ArrayList<>();

    public void addEntity(Entity entity) { entities.add(entity); }

    /**
     * Scans one list in add order; the game searches entity sections.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (clazz.isInstance(e) && e.getBoundingBox().intersects(area) && filter.test(clazz.cast(e)))
                found.add(clazz.cast(e));
        }
        return found;
    }
}
