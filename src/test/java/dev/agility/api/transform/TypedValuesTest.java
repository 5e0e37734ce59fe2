/*
 * Typed values: the class-to-descriptor check and the typed modifier adapter.
 */
package dev.agility.api.transform;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TypedValuesTest {
    @Test
    void requireTypeMatchesExactOrBoxedClasses() {
        // A primitive descriptor needs its boxed class ("I" with Integer, "V" with Void);
        // reference and array descriptors need their exact class.
        TypedValues.requireType("I", Integer.class);
        TypedValues.requireType("V", Void.class);
        TypedValues.requireType("Ljava/lang/String;", String.class);
        TypedValues.requireType("[I", int[].class);
        // int.class is refused for "I", and a supertype such as Number or Object does not match.
        assertThrows(IllegalArgumentException.class, () -> TypedValues.requireType("I", int.class));
        assertThrows(IllegalArgumentException.class, () -> TypedValues.requireType("I", Number.class));
        assertThrows(IllegalArgumentException.class, () -> TypedValues.requireType("Ljava/lang/String;", Object.class));
        assertThrows(NullPointerException.class, () -> TypedValues.requireType("I", null));
    }

    @Test
    void modifierCastsBothWays() throws Exception {
        // The modifier casts the incoming value to Integer, applies the function and returns the
        // result, so 4 gives 8.
        ValueModifier doubled = TypedValues.modifier(Integer.class, value -> value * 2);
        assertEquals(8, doubled.modify(4));
        // A String fails the cast with ClassCastException before the function runs.
        assertThrows(ClassCastException.class, () -> doubled.modify("4"));
        // null passes the cast, so an identity function returns null.
        assertNull(TypedValues.modifier(String.class, value -> value).modify(null));
        assertThrows(NullPointerException.class, () -> TypedValues.modifier(String.class, null));
    }
}
