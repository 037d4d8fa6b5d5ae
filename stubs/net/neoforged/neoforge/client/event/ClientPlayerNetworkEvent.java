// Stand-in for the game, not part of the mod.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Posted when the local player has joined a world. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {}
}
