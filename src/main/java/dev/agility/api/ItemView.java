/*
 * Immutable item value whose compact constructor rejects null text and negative numbers, with
 * derived emptiness and durability helpers.
 */
package dev.agility.api;

import java.util.Objects;

/**
 * Immutable item state crossing the API boundary. Minecraft item objects never leave
 * the host implementation.
 *
 * @param id item registry id
 * @param name display name without legacy color codes
 * @param count stack size
 * @param damage currently used durability
 * @param maxDamage total durability; zero means the item is not damageable
 */
public record ItemView(String id, String name, int count, int damage, int maxDamage) {
    /** Empty item, matching the game's representation of an unoccupied slot. */
    public static final ItemView EMPTY = new ItemView("minecraft:air", "", 0, 0, 0);
    /** @throws NullPointerException for null strings, @throws IllegalArgumentException for negative values */
    public ItemView {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(name, "name");
        // Only negatives are rejected; damage above maxDamage is accepted, and remaining() clamps
        // the difference to 0.
        if (count < 0 || damage < 0 || maxDamage < 0) throw new IllegalArgumentException("Negative item values");
    }
    /**
     * Either a zero count or the air id makes an item empty, so EMPTY qualifies on both counts.
     */
    public boolean empty() { return count == 0 || id.equals("minecraft:air"); }
    public int remaining() { return Math.max(0, maxDamage - damage); }
    /** @return whole durability percent, or -1 when the item has no durability */
    public int durabilityPercent() {
        // Example: damage 25 of maxDamage 250 gives remaining 225, 225 * 100.0 / 250 = 90.0,
        // rounded to 90; the min keeps the result at or below 100.
        return maxDamage == 0 ? -1 : (int) Math.min(100, Math.round(remaining() * 100.0 / maxDamage));
    }
}
