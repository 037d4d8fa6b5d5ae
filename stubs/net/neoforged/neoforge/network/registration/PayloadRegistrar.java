// Stand-in for the game, not part of the mod.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Keeps each registered payload type with its codec and handler, for each direction. */
public class PayloadRegistrar {
    private record Registration(StreamCodec<? super FriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {}

    private static final Map<ResourceLocation, Registration> TO_SERVER = new HashMap<>();
    private static final Map<ResourceLocation, Registration> TO_CLIENT = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(TO_SERVER, "server", type, codec, handler);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(TO_CLIENT, "client", type, codec, handler);
    }

    private PayloadRegistrar register(Map<ResourceLocation, Registration> map, String side, CustomPacketPayload.Type<?> type, StreamCodec<? super FriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {
        if (map.putIfAbsent(type.id(), new Registration(codec, handler)) != null)
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        System.out.println("[network] registered " + type.id() + " to " + side + ", version " + version);
        return this;
    }

    /**
     * What the connection does with a payload: encodes it with its registered codec, prints it, and
     * where the receiving player has a client of this game (receiver not null), decodes it and runs
     * the handler of that side.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(CustomPacketPayload payload, boolean toServer, String receiverName, Player receiver) {
        Registration registration = (toServer ? TO_SERVER : TO_CLIENT).get(payload.type().id());
        if (registration == null)
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to " + (toServer ? "server" : "client"));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ((StreamCodec) registration.codec()).encode(buf, payload);
        System.out.println("[network] " + payload.type().id() + " -> " + receiverName + " (" + buf.readableBytes() + " bytes)");
        if (receiver == null) return;
        Object decoded = registration.codec().decode(buf);
        ((IPayloadHandler) registration.handler()).handle((CustomPacketPayload) decoded, () -> receiver);
    }
}
