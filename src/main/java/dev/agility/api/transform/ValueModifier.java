/*
 * Untyped modifier that the host calls with the current value.
 */
package dev.agility.api.transform;

/** Transforms an argument or return value. */
@FunctionalInterface
public interface ValueModifier {
    Object modify(Object value) throws Exception;
}
