/*
 * Returns the value that replaces the redirected operation's result.
 */
package dev.agility.api.transform;

/**
 * Produces the replacement value for a redirected instruction.
 */
@FunctionalInterface
public interface RedirectCallback {
    Object redirect(RedirectContext context) throws Exception;
}
