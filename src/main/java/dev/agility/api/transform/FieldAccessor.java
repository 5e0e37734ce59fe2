/*
 * Untyped field reads and writes on a receiver, returned by BootstrapContext.accessor.
 */
package dev.agility.api.transform;

/**
 * Reads and writes one field.
 */
public interface FieldAccessor {
    Object get(Object receiver);

    void set(Object receiver, Object value);
}
