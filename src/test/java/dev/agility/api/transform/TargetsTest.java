/*
 * Targets: the name and descriptor rules of MethodTarget, FieldTarget and LocalCapture.
 */
package dev.agility.api.transform;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TargetsTest {
    @Test
    void acceptsDottedNamesAndValidDescriptors() {
        // Class names are dotted, with $ for nested classes, and descriptors use the JVM form.
        assertEquals("a.b.C$D", new MethodTarget("a.b.C$D", "tick", "(ILjava/lang/String;)V").className());
        // Array field descriptors such as "[[I" are accepted as they are.
        assertEquals("[[I", new FieldTarget("a.b.C", "grid", "[[I").descriptor());
        new FieldTarget("a.b.C", "name", "Ljava/lang/String;");
        // A local is a slot number plus a JVM type descriptor; "J" is long.
        assertEquals(3, new LocalCapture(3, "J").slot());
    }

    @Test
    void rejectsMalformedParts() {
        // Slash-separated class names, the "<init>" name and a method descriptor without
        // parentheses are all refused.
        assertThrows(IllegalArgumentException.class, () -> new MethodTarget("a/b/C", "tick", "()V"));
        assertThrows(IllegalArgumentException.class, () -> new MethodTarget("a.b.C", "<init>", "()V"));
        assertThrows(IllegalArgumentException.class, () -> new MethodTarget("a.b.C", "tick", "V"));
        assertThrows(IllegalArgumentException.class, () -> new FieldTarget("a/b/C", "x", "I"));
        // A field cannot be void or have a method descriptor, and a local needs a non-negative
        // slot and a non-void type.
        assertThrows(IllegalArgumentException.class, () -> new FieldTarget("a.b.C", "x", "V"));
        assertThrows(IllegalArgumentException.class, () -> new FieldTarget("a.b.C", "x", "(I)V"));
        assertThrows(IllegalArgumentException.class, () -> new LocalCapture(-1, "I"));
        assertThrows(IllegalArgumentException.class, () -> new LocalCapture(0, "V"));
    }
}
