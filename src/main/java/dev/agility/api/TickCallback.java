/*
 * Interval client tick handler registered through ModContext.everyTicks, receiving a long tick
 * count.
 */
package dev.agility.api;

/**
 * Runs synchronously on the client thread. Slow work can affect the whole client.
 *
 * @throws Exception failures are isolated to the owning module by the host
 */
@FunctionalInterface
public interface TickCallback {
    void run(long tick) throws Exception;
}
