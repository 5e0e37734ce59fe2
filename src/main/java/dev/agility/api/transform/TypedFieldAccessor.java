/*
 * Typed field access made by the typed BootstrapContext.accessor overload.
 */
package dev.agility.api.transform;

/** Field access with descriptor-checked conversions. */
public interface TypedFieldAccessor<T> {
    T get(Object receiver);

    void set(Object receiver, T value);
}
