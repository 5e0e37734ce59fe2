/*
 * Item values: construction rules, emptiness and durability.
 */
package dev.agility.api;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ItemViewTest {
    @Test
    void derivesEmptinessAndDurability() {
        // Remaining durability is the maximum minus the damage, 250 - 25 = 225, and the percentage
        // is 225 * 100 / 250 = 90.
        ItemView sword = new ItemView("minecraft:iron_sword", "Sword", 1, 25, 250);
        assertFalse(sword.empty());
        assertEquals(225, sword.remaining());
        assertEquals(90, sword.durabilityPercent());
        assertTrue(ItemView.EMPTY.empty());
        // A count of 0 makes the item empty, whatever its id.
        assertTrue(new ItemView("minecraft:stone", "Stone", 0, 0, 0).empty());
        // A maximum of 0 means the item has no durability, which is reported as -1.
        assertEquals(-1, new ItemView("minecraft:stone", "Stone", 64, 0, 0).durabilityPercent());
        // Damage above the maximum clamps both results at 0 instead of going negative.
        ItemView overused = new ItemView("minecraft:bow", "Bow", 1, 400, 384);
        assertEquals(0, overused.remaining());
        assertEquals(0, overused.durabilityPercent());
    }

    @Test
    void rejectsNullTextAndNegativeNumbers() {
        // A null id or name throws NullPointerException; a negative count, damage or maximum
        // throws IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> new ItemView(null, "x", 1, 0, 0));
        assertThrows(NullPointerException.class, () -> new ItemView("x", null, 1, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> new ItemView("x", "x", -1, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> new ItemView("x", "x", 1, -1, 0));
        assertThrows(IllegalArgumentException.class, () -> new ItemView("x", "x", 1, 0, -1));
    }
}
