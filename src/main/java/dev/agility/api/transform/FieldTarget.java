/*
 * Names a field by dotted class name, field name and one JVM field descriptor, and rejects any
 * invalid part as the record is built.
 */
package dev.agility.api.transform;

/**
 * Field target with a JVM field descriptor.
 */
public record FieldTarget(String className, String fieldName, String descriptor) {
    /**
     * Builds a throwaway MethodTarget with "()V" only to reuse its name checks, so only the
     * descriptor needs checking here.
     */
    public FieldTarget(String className, String fieldName, String descriptor) {
        // Reuses the class and member name validation of MethodTarget
        new MethodTarget(className, fieldName, "()V");
        // Accepts a primitive, "L...;" or an array of either, such as "[[I"; "V" and "(I)V" are
        // rejected.
        if (descriptor == null || !descriptor.matches(
                "(?:[ZBCSIJFD]|L[A-Za-z0-9_$/]+;|\\[+(?:[ZBCSIJFD]|L[A-Za-z0-9_$/]+;))")) {
            throw new IllegalArgumentException("Invalid field descriptor: " + descriptor);
        }
        this.className = className; this.fieldName = fieldName; this.descriptor = descriptor;
    }
}
