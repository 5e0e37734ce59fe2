/*
 * HUD drawing handler registered through ModContext.onHud, receiving the host's drawing object.
 */
package dev.agility.api.ui;

/**
 * Draws inside an active render pass.
 *
 * @throws Exception failures are isolated to the owning module by the host
 */
@FunctionalInterface
public interface HudCallback {
    /** @param graphics the host's drawing object for this pass */
    void render(Object graphics) throws Exception;
}
