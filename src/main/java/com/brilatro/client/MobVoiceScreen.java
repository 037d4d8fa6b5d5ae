/*
 * Shows one mob type's voice state and lets the player record a take and upload it: render
 * previews the entity, prints the type, the lock state and whether SyncAudioManager holds a voice
 * for the type, and draws a level bar while recording. Lock state and operator status arrive from
 * outside through setLockStatus and setIsOP, and updateButtons turns them into which buttons work
 * and whether the lock button shows. The screen does not pause the game, and closing it also
 * clears BrilaTroClient.currentScreen.
 */
package com.brilatro.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * Records and uploads the voice of one mob type. While uploads are locked, only operators can
 * record and upload; only operators see the lock button.
 */
public class MobVoiceScreen extends Screen {
    private final String mobType;
    private final LivingEntity entity;
    private final AudioRecorder recorder = new AudioRecorder();
    /**
     * Both flags start false, so until told otherwise anyone may record and upload and the lock
     * button is hidden.
     */
    private boolean locked = false;
    private boolean isOP = false;
    private Button recordButton;
    private Button uploadButton;
    private Button lockButton;

    public MobVoiceScreen(String mobType, LivingEntity entity) {
        super(Component.translatable("brilatro.screen.title"));
        this.mobType = mobType;
        this.entity = entity;
        // Usar el microfono guardado en la configuracion
        recorder.setMixer(MobVoiceConfig.get().getSelectedMicrophone());
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;

        // One button both starts and stops; its label is read again after the toggle, so it names
        // the action now available.
        recordButton = addRenderableWidget(Button.builder(recordLabel(), btn -> {
            if (recorder.isRecording()) recorder.stopRecording();
            else recorder.startRecording();
            btn.setMessage(recordLabel());
        }).bounds(cx - 100, cy + 40, 95, 20).build());

        // With no take, uploadAudio sends nothing.
        uploadButton = addRenderableWidget(Button.builder(Component.translatable("brilatro.screen.upload"), btn ->
                BrilaTroClient.uploadAudio(mobType, recorder.getLastRecording())
        ).bounds(cx + 5, cy + 40, 95, 20).build());

        // Asks for the opposite of the known state; locked itself and this label change only when
        // setLockStatus is called.
        lockButton = addRenderableWidget(Button.builder(lockLabel(), btn ->
                BrilaTroClient.sendLockStatus(!locked)
        ).bounds(cx - 100, cy + 64, 95, 20).build());

        // Hands the same recorder to the config screen, not a new one.
        addRenderableWidget(Button.builder(Component.translatable("brilatro.screen.config"), btn ->
                this.minecraft.setScreen(new MobVoiceConfigScreen(this, recorder))
        ).bounds(cx + 5, cy + 64, 95, 20).build());

        // Applies lock and operator state that arrived before init, when updateButtons returned
        // early; after a resize the new buttons get it here too.
        updateButtons();
    }

    private Component recordLabel() {
        return Component.translatable(recorder.isRecording() ? "brilatro.screen.stop" : "brilatro.screen.record");
    }

    private Component lockLabel() {
        return Component.translatable(locked ? "brilatro.screen.unlock" : "brilatro.screen.lock");
    }

    // Called before init too, when the buttons do not exist yet.
    private void updateButtons() {
        if (recordButton == null) return;
        // Example: locked and not an operator gives false, greying record and upload; an operator
        // can act whether or not uploads are locked.
        boolean canUpload = !locked || isOP;
        recordButton.active = canUpload;
        uploadButton.active = canUpload;
        lockButton.visible = isOP;
        lockButton.setMessage(lockLabel());
    }

    public void setLockStatus(boolean locked) {
        this.locked = locked;
        updateButtons();
    }

    public void setIsOP(boolean isOP) {
        this.isOP = isOP;
        updateButtons();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float delta) {
        this.renderBackground(g, mouseX, mouseY, delta);
        int cx = this.width / 2;
        int cy = this.height / 2;

        // An 80 by 80 box above the centre; on a 427 x 240 window it spans x 173 to 253, y 10 to
        // 90.
        InventoryScreen.renderEntityInInventoryFollowsMouse(g, cx - 40, cy - 110, cx + 40, cy - 30,
                MobRenderScale.getScale(mobType), 0.0625f, mouseX, mouseY, entity);
        g.drawCenteredString(this.font, mobType, cx, cy - 24, -1);
        g.drawCenteredString(this.font, Component.translatable(locked ? "brilatro.screen.locked" : "brilatro.screen.unlocked"), cx, cy - 12, -1);
        g.drawCenteredString(this.font, Component.translatable(SyncAudioManager.hasAudioFor(mobType) ? "brilatro.screen.has_voice" : "brilatro.screen.no_voice"), cx, cy, -1);

        // Medidor de nivel, 200 px a nivel maximo
        if (recorder.isRecording()) {
            // Example: a level of 0.5 on a 427 x 240 window fills x 113 to 213, y 134 to 150.
            g.fill(cx - 100, cy + 14, cx - 100 + (int) (recorder.getCurrentLevel() * 200), cy + 30, 0xFF3FBF3F);
        }

        super.render(g, mouseX, mouseY, delta);
    }

    /**
     * Stops a take still running. Opening the config screen does not close this screen.
     */
    @Override
    public void onClose() {
        if (recorder.isRecording()) recorder.stopRecording();
        BrilaTroClient.currentScreen = null;
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
