/*
 * Named integer constants matching GLFW key codes and actions, used for ClientAccess.keyDown
 * arguments and KeyCallback parameters instead of raw numbers.
 */
package dev.agility.api;

/** A subset of GLFW key codes and key actions. */
public final class Keys {
    /**
     * These three are action values for KeyCallback's action argument, not key codes.
     */
    public static final int RELEASE = 0;
    public static final int PRESS = 1;
    public static final int REPEAT = 2;
    public static final int SPACE = 32;
    public static final int A = 65;
    public static final int D = 68;
    public static final int S = 83;
    public static final int W = 87;
    public static final int ESCAPE = 256;
    public static final int ENTER = 257;
    public static final int TAB = 258;
    public static final int RIGHT = 262;
    public static final int LEFT = 263;
    public static final int DOWN = 264;
    public static final int UP = 265;
    public static final int RIGHT_SHIFT = 344;
    /**
     * Private constructor prevents instantiation.
     */
    private Keys() {}
}
