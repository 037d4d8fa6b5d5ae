// Stand-in for the game, not part of the mod.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public Screen screen;
    public final Font font = new Font();
    /** Stand-in: set by the host when it starts the world. */
    public IntegratedServer singleplayerServer;

    public static Minecraft getInstance() { return INSTANCE; }
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }

    /** A singleplayer game pauses while a pausing screen is open. */
    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }

    /** The window is 854 x 480 at GUI scale 2. */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
