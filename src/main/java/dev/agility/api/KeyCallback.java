/*
 * Keyboard listener registered through ModContext.onKey; action is one of Keys.RELEASE, PRESS or
 * REPEAT.
 */
package dev.agility.api;

/**
 * Observes keyboard input on the client thread.
 *
 * @return true when the key was handled and should not reach Minecraft
 * @throws Exception a failing callback is isolated and does not affect other listeners
 */
@FunctionalInterface
public interface KeyCallback {
    boolean onKey(int key, int scanCode, int action, int modifiers) throws Exception;
}
