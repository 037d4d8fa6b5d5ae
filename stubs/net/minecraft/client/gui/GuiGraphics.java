// Stand-in for the game, not part of the mod.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Draws nothing: records each text, fill and entity drawn as a line, for the host to print. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" at " + x + "," + y);
        return x + text.length() * 6;
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - text.length() * 3, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add("fill " + minX + "," + minY + " to " + maxX + "," + maxY + " color " + Integer.toHexString(color));
    }
}
