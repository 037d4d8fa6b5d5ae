// Stand-in for the game, not part of the mod.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    public boolean active = true;
    public boolean visible = true;
    private Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    /** A click acts only on a button that is active and visible, as in the game. */
    public void onPress() {
        if (active && visible) onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Button button;

        private Builder(Button button) { this.button = button; }

        public Builder bounds(int x, int y, int width, int height) { return this; }
        public Button build() { return button; }
    }
}
