/*
 * Captured locals, cancellable calls and redirects: InstructionContext, InjectionContext and
 * RedirectContext.
 */
package dev.agility.api.transform;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ContextsTest {
    @Test
    void instructionContextReadsAndWritesBySlot() {
        // Slots 1, 3 and 4 are captured, each with a value and a declared class; slot 2 is not
        // captured.
        InstructionContext context = new InstructionContext("self", new int[] {1, 3, 4},
                new Object[] {7, "name", null}, new Class<?>[] {int.class, String.class, Object.class});
        assertEquals(3, context.localCount());
        // Locals are addressed by slot number, not by position in the arrays: slot 3 holds the
        // second value, "name".
        assertEquals("name", context.local(3, String.class));
        context.setLocal(1, 9);
        // Slot 4 is declared Object, so a Double is accepted.
        context.setLocal(4, 2.5);
        assertEquals(9, context.local(1));
        // Slot 1 is an int: a Long and null are both refused, slot 3 refuses an Integer, and the
        // uncaptured slot 2 can be neither read nor written.
        assertThrows(IllegalArgumentException.class, () -> context.setLocal(1, 9L));
        assertThrows(IllegalArgumentException.class, () -> context.setLocal(1, null));
        assertThrows(IllegalArgumentException.class, () -> context.setLocal(3, 5));
        assertThrows(IllegalArgumentException.class, () -> context.local(2));
        assertThrows(IllegalArgumentException.class, () -> context.setLocal(2, 1));
        // Discarding restores the captured values: slot 1 goes back to 7 and slot 4 back to null.
        context.discardChanges();
        assertEquals(7, context.local(1));
        assertNull(context.local(4));
        // Without declared classes, the class comes from the value, so slot 0 holding 5 refuses a
        // String.
        InstructionContext inferred = new InstructionContext(null, new int[] {0}, new Object[] {5});
        assertThrows(IllegalArgumentException.class, () -> inferred.setLocal(0, "five"));
        // Each slot needs a value; one slot with no values is refused.
        assertThrows(IllegalArgumentException.class,
                () -> new InstructionContext(null, new int[] {0}, new Object[0]));
    }

    @Test
    void injectionContextCopiesArgumentsAndCancels() {
        Object[] arguments = {1, "a"};
        InjectionContext context = new InjectionContext("self", arguments);
        // The context copied the array on construction, so this change does not reach it.
        arguments[0] = 2;
        assertEquals(1, context.argument(0, Integer.class));
        assertEquals(2, context.argumentCount());
        assertFalse(context.cancelled());
        context.cancel("first");
        // A second cancel replaces the first value; the call stays cancelled.
        context.cancel("second");
        assertTrue(context.cancelled());
        assertEquals("second", context.returnValue());
    }

    @Test
    void redirectContextCopiesArguments() {
        Object[] arguments = {"x"};
        RedirectContext context = new RedirectContext("self", arguments);
        // RedirectContext also copies its arguments, so "x" stays.
        arguments[0] = "y";
        assertEquals("x", context.argument(0, String.class));
        assertEquals("self", context.receiver(String.class));
        // An index past the end throws ArrayIndexOutOfBoundsException rather than
        // IllegalArgumentException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> context.argument(1));
    }
}
