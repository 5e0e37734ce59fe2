package dev.agility.api;

/** Standard player armor slots; never expose raw menu indices to modules. */
public enum ArmorSlot {
    /** Head armor slot. */
    HEAD,
    /** Chest armor slot. */
    CHEST,
    /** Leg armor slot. */
    LEGS,
    /** Feet armor slot. */
    FEET
}
