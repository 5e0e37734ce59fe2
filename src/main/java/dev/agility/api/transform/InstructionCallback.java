/*
 * Callback run at a capture site with the captured locals.
 */
package dev.agility.api.transform;

/**
 * Observes an instruction site.
 */
@FunctionalInterface
public interface InstructionCallback {
    void at(InstructionContext context) throws Exception;
}
