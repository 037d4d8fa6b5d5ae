// Stand-in for the game, not part of the mod.
package com.mojang.blaze3d.platform;

/** GLFW key codes: a letter's code is its capital's ASCII code. */
public class InputConstants {
    public static final int KEY_V = 86;

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
