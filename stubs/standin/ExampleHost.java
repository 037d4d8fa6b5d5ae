// Stand-in for the host, not part of the mod: does NeoForge's and the game's part of loading and
// running the mod, then takes commands, one a line, from standard input (see the README).
package standin;

import com.brilatro.BrilaTro;
import com.brilatro.client.BrilaTroClient;
import com.brilatro.client.ClientGameEvents;
import com.brilatro.client.OpenALPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;

public class ExampleHost {
    public static final List<Entity> entities = new ArrayList<>();
    private static long device;
    private static long context;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                run(line.trim());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        OpenALPlayer.closeAll();
        ALC10.alcMakeContextCurrent(0);
        ALC10.alcDestroyContext(context);
        ALC10.alcCloseDevice(device);
    }

    /** Loads the mod as NeoForge does, then opens the sound device and joins a singleplayer world. */
    public static void start() {
        IEventBus modBus = BusBuilder.builder().build();
        new BrilaTro(modBus);
        // The mod's @EventBusSubscriber classes, which NeoForge finds by their annotation
        for (Class<?> subscriber : List.of(BrilaTroClient.class, ClientGameEvents.class)) {
            // Unlike NeoForge, the annotation's sides are not checked here, so a subscriber goes
            // on the game bus even when it names only the dedicated server.
            if (subscriber.isAnnotationPresent(EventBusSubscriber.class)) NeoForge.EVENT_BUS.register(subscriber);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());

        device = ALC10.alcOpenDevice((ByteBuffer) null);
        context = ALC10.alcCreateContext(device, (IntBuffer) null);
        ALC10.alcMakeContextCurrent(context);
        AL.createCapabilities(ALC.createCapabilities(device));

        Minecraft client = Minecraft.getInstance();
        client.level = new ClientLevel();
        client.player = new LocalPlayer("Player");
        client.level.addEntity(client.player);
        client.singleplayerServer = new IntegratedServer();
        client.singleplayerServer.getPlayerList().getPlayers().add(new ServerPlayer(client.singleplayerServer, "Player", client.player));
        entities.add(client.player);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    @SuppressWarnings("unchecked")
    public static void run(String line) throws InterruptedException {
        Minecraft client = Minecraft.getInstance();
        String[] words = line.split("\\s+");
        String arg = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "spawn" -> {
                Entity entity;
                if (words[1].equals("minecraft:player")) {
                    String name = "Player" + entities.size();
                    entity = new Player(name) {};
                    client.singleplayerServer.getPlayerList().getPlayers().add(new ServerPlayer(client.singleplayerServer, name, null));
                } else {
                    entity = new LivingEntity((EntityType<LivingEntity>) EntityType.byString(words[1]).orElseThrow()) {};
                }
                entity.setPos(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                client.level.addEntity(entity);
                entities.add(entity);
                System.out.println("spawned " + words[1] + " as " + (entities.size() - 1));
            }
            // The game recomputes hitResult from the crosshair every frame; here it stays as set
            // until the next look command.
            case "look" -> client.hitResult = arg.equals("none") ? null : new EntityHitResult(entities.get(Integer.parseInt(arg)));
            case "key" -> {
                // Escape closes the open screen; a letter is that key's press, seen by the next tick
                if (arg.equals("escape")) {
                    if (client.screen != null) client.screen.onClose();
                } else {
                    KeyMapping.click(Character.toUpperCase(arg.charAt(0)));
                    // The game ticks on its own, twenty times a second; here a client tick runs
                    // only after a key press or during wait.
                    NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                }
            }
            case "click" -> {
                Button button = client.screen == null ? null : buttons(client).stream()
                        .filter(b -> b.getMessage().getString().equals(arg)).findFirst().orElse(null);
                if (button == null) {
                    System.out.println("no button \"" + arg + "\"");
                    return;
                }
                button.onPress();
                // A click lasts one frame of the game
                Thread.sleep(50);
            }
            case "screen" -> {
                if (client.screen == null) {
                    System.out.println("no screen");
                    return;
                }
                GuiGraphics graphics = new GuiGraphics();
                client.screen.render(graphics, 0, 0, 0f);
                System.out.println("screen \"" + client.screen.getTitle().getString() + "\"");
                graphics.drawn.forEach(d -> System.out.println("  " + d));
                for (Button b : buttons(client))
                    System.out.println("  button [" + b.getMessage().getString() + "]" + (b.active ? " active" : " inactive") + (b.visible ? " visible" : " hidden"));
            }
            case "wait" -> {
                long ticks = Math.round(Double.parseDouble(arg) * 20);
                long start = System.currentTimeMillis();
                for (long tick = 1; tick <= ticks; tick++) {
                    NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                    Thread.sleep(Math.max(0, start + tick * 50 - System.currentTimeMillis()));
                }
            }
            case "pause" -> client.setScreen(new PauseScreen(true));
            case "resume" -> client.setScreen(null);
            case "op" -> {
                int level = Integer.parseInt(arg);
                client.player.permissionLevel = level;
                client.singleplayerServer.getPlayerList().getPlayers().get(0).permissionLevel = level;
            }
            default -> System.out.println("unknown command: " + line);
        }
    }

    private static List<Button> buttons(Minecraft client) {
        return client.screen.children().stream().map(Button.class::cast).toList();
    }
}
