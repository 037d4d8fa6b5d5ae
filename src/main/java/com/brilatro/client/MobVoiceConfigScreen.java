/*
 * A screen for picking the capture device. On each init it re-lists usable microphones, restores
 * the saved choice from MobVoiceConfig by name, and builds arrow buttons that step through the
 * list. Each step applies the choice to the shared AudioRecorder and saves it. Close returns to
 * the screen that opened this one, and the game isn't paused while it's shown.
 */
package com.brilatro.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MobVoiceConfigScreen extends Screen {
    private final Screen parent;
    private final AudioRecorder recorder;
    /**
     * Fetched again on every init, including after a resize, so indices refer to the latest
     * listing.
     */
    private List<String> microphones;
    private int selectedIndex = 0;

    public MobVoiceConfigScreen(Screen parent, AudioRecorder recorder) {
        super(Component.literal("MobVoice Config"));
        this.parent = parent;
        this.recorder = recorder;
    }

    @Override
    protected void init() {
        microphones = AudioRecorder.getAvailableMicrophones();
        
        // Restaurar el indice selector guardado si existe en la configuracion
        String saved = MobVoiceConfig.get().getSelectedMicrophone();
        // If the saved name is missing from the list, selectedIndex keeps its current value, which
        // is 0 on first open, or goes back to 0 when the list has become too short for it.
        if (selectedIndex >= microphones.size()) selectedIndex = 0;
        // Example: with mics A, B, C and "C" saved, the index becomes 2; only an exact name match
        // moves it.
        if (saved != null) {
            for (int i = 0; i < microphones.size(); i++) {
                if (microphones.get(i).equals(saved)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        int cx = this.width / 2;
        int cy = this.height / 2;

        addRenderableWidget(Button.builder(Component.literal("◀"), btn -> {
            // Both arrows stop at the ends instead of wrapping; with three mics the index stays
            // within 0 to 2.
            if (selectedIndex > 0) {
                selectedIndex--;
                // Only a step applies and saves, so opening the screen alone never calls setMixer
                // and the recorder keeps its current mixer.
                applyMic();
            }
        }).bounds(cx - 100, cy, 20, 20).build());

        addRenderableWidget(Button.builder(Component.literal("▶"), btn -> {
            if (selectedIndex < microphones.size() - 1) {
                selectedIndex++;
                applyMic();
            }
        }).bounds(cx + 80, cy, 20, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("brilatro.config.close"), btn -> {
            Minecraft.getInstance().setScreen(parent);
        }).bounds(cx - 40, cy + 30, 80, 20).build());
    }

    private void applyMic() {
        // With an empty list neither arrow can change the index, since size minus one is -1, and
        // nothing is set or saved here.
        if (!microphones.isEmpty()) {
            String mic = microphones.get(selectedIndex);
            recorder.setMixer(mic);
            MobVoiceConfig.get().setSelectedMicrophone(mic);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float delta) {
        this.renderBackground(g, mouseX, mouseY, delta);
        int cx = this.width / 2;
        int cy = this.height / 2;
        
        g.drawCenteredString(this.font, Component.translatable("brilatro.config.microphone"), cx, cy - 20, -1);

        // Names over 28 characters become their first 25 plus "...", 28 in total.
        String micName = microphones.isEmpty() ? "No microphones found" : microphones.get(selectedIndex);
        if (micName.length() > 28)
            micName = micName.substring(0, 25) + "...";
            
        g.drawCenteredString(this.font, micName, cx, cy + 6, -1);
        
        super.render(g, mouseX, mouseY, delta);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
