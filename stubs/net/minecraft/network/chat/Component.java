// Stand-in for the game, not part of the mod.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    /** Resolved through the loaded language, as the game does; an unknown key shows as itself. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(String.format(Language.getInstance().getOrDefault(key), args));
    }
}
