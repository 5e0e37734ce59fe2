/*
 * Typed callback that BootstrapContext wraps through TypedValues.modifier.
 */
package dev.agility.api.transform;

/**
 * Updates a strongly typed value during its target-thread hook.
 */
@FunctionalInterface
public interface TypedValueModifier<T> {
    T modify(T value) throws Exception;
}
