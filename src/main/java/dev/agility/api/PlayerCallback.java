/*
 * Server-side player listener used by ModContext's join and leave registrations.
 */
package dev.agility.api;

/** Observes a connected player without exposing Minecraft player entities. */
@FunctionalInterface
public interface PlayerCallback {
    void onPlayer(PlayerView player) throws Exception;
}
