// Stand-in for the game, not part of the mod.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** No renderer: records which entity is drawn, at what scale, in which box. */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2, int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        graphics.drawn.add("entity " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " scale " + scale
                + " in " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }
}
