// Stand-in for the game, not part of the mod.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(boolean showPauseMenu) { super(Component.literal("Game Menu")); }
}
