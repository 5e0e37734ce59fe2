/*
 * Receives one boolean per client world transition registered through ModContext.onWorldChange.
 */
package dev.agility.api;

/** {@link ModContext#onWorldChange(String, WorldCallback)} representation of a client world transition. */
@FunctionalInterface
public interface WorldCallback {
    void changed(boolean loaded) throws Exception;
}
