// Stand-in for the game, not part of the mod.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}
