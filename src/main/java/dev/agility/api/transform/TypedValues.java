/*
 * Helpers for the typed BootstrapContext overloads: a check of a requested class against a JVM
 * descriptor, and an adapter from typed to untyped modifiers. Boxed classes map to primitive
 * descriptor letters, Void included, so boxed types stand for primitives.
 */
package dev.agility.api.transform;

import java.util.Map;
import java.util.Objects;

final class TypedValues {
    private static final Map<Class<?>, String> PRIMITIVES = Map.of(
            Boolean.class, "Z", Byte.class, "B", Character.class, "C", Short.class,
            "S", Integer.class, "I", Long.class, "J", Float.class, "F", Double.class, "D", Void.class, "V");

    private TypedValues() {}

    /**
     * Accepts a class whose own descriptor is an exact match, or a boxed class whose primitive
     * letter matches. For "I" Integer.class passes, int.class always fails, and Number.class
     * fails.
     */
    static void requireType(String descriptor, Class<?> type) {
        Objects.requireNonNull(type, "type");
        if (type.isPrimitive() || (!descriptor.equals(type.descriptorString())
                && !descriptor.equals(PRIMITIVES.get(type)))) {
            throw new IllegalArgumentException("Expected " + descriptor + "; typed API received "
                    + type.getName() + ". Use the exact reference type or boxed primitive class.");
        }
    }

    static <T> ValueModifier modifier(Class<T> type, TypedValueModifier<T> callback) {
        Objects.requireNonNull(callback, "callback");
        // Casts the incoming value to T and the callback's result back to T; null passes both
        // casts, and a mismatch throws ClassCastException.
        return value -> type.cast(callback.modify(type.cast(value)));
    }
}
