/*
 * Holds the locals captured at one instruction, stored as parallel slot, value and type arrays,
 * plus a snapshot for discardChanges. A callback reads and writes locals by JVM slot number. Each
 * write must fit the slot's declared type, and primitive slots take boxed values but never null.
 */
package dev.agility.api.transform;

/**
 * One observed instruction with its captured locals.
 */
public final class InstructionContext {
    private final Object receiver;
    private final int[] slots;
    private final Object[] values;
    private final Object[] originalValues;
    private final Class<?>[] types;

    /** Infers local types from the values; null values are typed as Object. */
    public InstructionContext(Object receiver, int[] slots, Object[] values) {
        // Types inferred this way are runtime classes, so a slot captured as an Integer accepts
        // only Integer later; a slot captured as null accepts any object.
        this(receiver, slots, values, defaultTypes(values));
    }

    public InstructionContext(
            Object receiver, int[] slots, Object[] values, Class<?>[] types) {
        if (slots.length != values.length) {
            throw new IllegalArgumentException("Capture lengths differ");
        }
        if (slots.length != types.length) {
            throw new IllegalArgumentException("Capture type lengths differ");
        }
        this.receiver = receiver;
        this.slots = slots.clone();
        this.values = values.clone();
        // Copies the values that were passed in; discardChanges writes these back while leaving
        // each slot's type unchanged.
        originalValues = this.values.clone();
        this.types = types.clone();
    }

    public Object receiver() { return receiver; }

    public <T> T receiver(Class<T> type) { return type.cast(receiver); }

    public int localCount() { return slots.length; }

    public Object local(int slot) {
        // A linear scan by slot number; with slots {1, 3}, local(3) returns values[1]. If a slot
        // appears twice, the first entry wins.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == slot) return values[i];
        }
        throw new IllegalArgumentException("Local slot was not captured: " + slot);
    }

    public <T> T local(int slot, Class<T> type) { return type.cast(local(slot)); }

    public void setLocal(int slot, Object value) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != slot) continue;
            // Primitive types check against their boxed class, so an int slot takes an Integer and
            // rejects a Long.
            Class<?> storage = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (value != null && !storage.isInstance(value)) {
                throw new IllegalArgumentException("Local slot " + slot
                        + " requires " + types[i].getTypeName());
            }
            // A null is checked apart from the instance test, because isInstance would let null
            // through for a primitive slot.
            if (value == null && types[i].isPrimitive()) {
                throw new IllegalArgumentException("Primitive local slot "
                        + slot + " cannot be null");
            }
            // Only the first entry that matches is written, which is the same one local returns.
            values[i] = value;
            return;
        }
        throw new IllegalArgumentException("Local slot was not captured: " + slot);
    }

    /** Restores the captured values to their originals. */
    public void discardChanges() { System.arraycopy(originalValues, 0, values, 0, values.length); }

    private static Class<?> boxed(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        if (type == short.class) return Short.class;
        if (type == int.class) return Integer.class;
        if (type == float.class) return Float.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        // void.class also reports isPrimitive and reaches this line.
        throw new IllegalArgumentException("Unsupported primitive local type: " + type);
    }

    private static Class<?>[] defaultTypes(Object[] values) {
        Class<?>[] types = new Class<?>[values.length];
        for (int i = 0; i < values.length; i++) {
            types[i] = values[i] == null ? Object.class : values[i].getClass();
        }
        return types;
    }
}
