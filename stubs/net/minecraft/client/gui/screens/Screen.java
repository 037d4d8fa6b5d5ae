// Stand-in for the game, not part of the mod.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
    public List<GuiEventListener> children() { return children; }

    /** As the game does on each open or resize: widgets are made anew. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {}

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    /**
     * Draws nothing here, unlike the game's Screen, whose render draws every widget added with
     * addRenderableWidget; renderBackground likewise draws nothing.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public boolean isPauseScreen() { return true; }

    /** Escape: back to the game. */
    public void onClose() { minecraft.setScreen(null); }

    public void removed() {}
}
