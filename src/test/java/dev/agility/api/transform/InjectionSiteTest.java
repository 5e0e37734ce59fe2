/*
 * Injection sites: factories, ordinal(), after() and each rule of the constructor.
 */
package dev.agility.api.transform;

import static org.junit.jupiter.api.Assertions.*;

import dev.agility.api.transform.InjectionSite.FieldOperation;
import dev.agility.api.transform.InjectionSite.Kind;
import dev.agility.api.transform.InjectionSite.Shift;
import org.junit.jupiter.api.Test;

class InjectionSiteTest {
    private static final MethodTarget CALL = new MethodTarget("a.B", "run", "()V");
    private static final FieldTarget FIELD = new FieldTarget("a.B", "count", "I");

    @Test
    void factoriesAndCopies() {
        // HEAD defaults to ordinal -1 and shift BEFORE; ordinal(-2) is refused below, so -1 is the
        // lowest ordinal accepted.
        InjectionSite head = InjectionSite.head();
        assertEquals(Kind.HEAD, head.kind());
        assertEquals(-1, head.ordinal());
        assertEquals(Shift.BEFORE, head.shift());
        assertEquals(Kind.RETURN, InjectionSite.returns().kind());
        assertEquals(Kind.TAIL, InjectionSite.tail().kind());
        // ordinal() and after() return new sites; equality with the full constructor shows its
        // argument order: kind, method, field, operation, constant, ordinal, shift.
        InjectionSite call = InjectionSite.invoke(CALL).ordinal(2).after();
        assertEquals(new InjectionSite(Kind.INVOKE, CALL, null, null, null, 2, Shift.AFTER), call);
        InjectionSite write = InjectionSite.field(FIELD, FieldOperation.WRITE);
        assertEquals(FieldOperation.WRITE, write.operation());
        assertEquals("x", InjectionSite.constant("x").constant());
        // A null constant is accepted and kept as null.
        assertNull(InjectionSite.constant(null).constant());
    }

    @Test
    void constructorRules() {
        // ordinal below -1 is refused, and after() is refused for HEAD and RETURN sites.
        assertThrows(IllegalArgumentException.class, () -> InjectionSite.head().ordinal(-2));
        assertThrows(IllegalArgumentException.class, () -> InjectionSite.head().after());
        assertThrows(IllegalArgumentException.class, () -> InjectionSite.returns().after());
        // A short constant is refused, so constants are limited to certain classes.
        assertThrows(IllegalArgumentException.class, () -> InjectionSite.constant((short) 1));
        // HEAD takes no constant and no method target, INVOKE refuses a field target, and FIELD
        // without an operation is refused.
        assertThrows(IllegalArgumentException.class,
                () -> new InjectionSite(Kind.HEAD, null, null, null, 1, -1, Shift.BEFORE));
        assertThrows(IllegalArgumentException.class,
                () -> new InjectionSite(Kind.HEAD, CALL, null, null, null, -1, Shift.BEFORE));
        assertThrows(IllegalArgumentException.class,
                () -> new InjectionSite(Kind.INVOKE, CALL, FIELD, null, null, -1, Shift.BEFORE));
        assertThrows(IllegalArgumentException.class,
                () -> new InjectionSite(Kind.FIELD, null, FIELD, null, null, -1, Shift.BEFORE));
        // A null method for invoke, or a null kind, throws NullPointerException instead of
        // IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> InjectionSite.invoke(null));
        assertThrows(NullPointerException.class,
                () -> new InjectionSite(null, null, null, null, null, -1, Shift.BEFORE));
    }
}
