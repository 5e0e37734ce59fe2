/*
 * Value record of local-player position, speed, latency and sprint state.
 */
package dev.agility.api;

/** Stable public local-player state shared by UI and SDK mods. */
public record PlayerSnapshot(boolean available, double x, double y, double z, double horizontalSpeed,
                             int latencyMillis, boolean sprinting) {
    /**
     * Default from ClientAccess.player(); available is false and latency is -1.
     */
    public static final PlayerSnapshot EMPTY = new PlayerSnapshot(false, 0, 0, 0, 0, -1, false);
}
