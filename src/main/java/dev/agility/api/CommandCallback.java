/*
 * Functional handler a registered server command invokes with its invoker and raw argument text.
 */
package dev.agility.api;

/** Handles one registered server command. Throwing denies execution safely. */
@FunctionalInterface
public interface CommandCallback {
    void run(CommandSource source, String arguments) throws Exception;
}
