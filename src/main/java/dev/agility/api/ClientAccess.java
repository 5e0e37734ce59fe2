/*
 * Defines the client-thread view a mod uses to read frame and input state and to show or dismiss a
 * ClientScreen. player() and armor() default to PlayerSnapshot.EMPTY and ItemView.EMPTY, so a host
 * that does not override them reports an unavailable player and empty armor slots.
 */
package dev.agility.api;

import dev.agility.api.thread.CallbackThread;
import dev.agility.api.thread.ThreadConfined;
import dev.agility.api.ui.ClientScreen;

/**
 * Client-thread-only facade for observing state and presenting modern UI.
 *
 * @param fps last observed frames per second
 * @param inWorld whether a level is currently loaded
 * @param screenOpen whether a minecraft screen is visible
 * @param isCurrentScreen whether the supplied screen is still active
 * @param keyDown same-frame keyboard state for an Agility key constant
 * @param mouseDown same-frame mouse state for a Minecraft button index
 * @param openScreen replaces the current screen on the client thread
 * @param closeScreen closes to the game only if a screen is open
 */
@ThreadConfined(CallbackThread.Domain.CLIENT)
public interface ClientAccess {
    int fps();
    boolean inWorld();
    boolean screenOpen();
    /**
     * Compares against the supplied screen, so a mod can check whether a screen it opened is still
     * the visible one before acting on it.
     */
    boolean isCurrentScreen(ClientScreen screen);
    /**
     * keyCode takes the Keys constants, for example Keys.W (87).
     */
    boolean keyDown(int keyCode);
    boolean mouseDown(int button);
    void openScreen(ClientScreen screen);
    void closeScreen();
    /** Live local-player state, or an unavailable snapshot outside a world. */
    default PlayerSnapshot player() { return PlayerSnapshot.EMPTY; }
    /** Item in the given armor slot; air slots are represented as empty. */
    default ItemView armor(ArmorSlot slot) { return ItemView.EMPTY; }
}
