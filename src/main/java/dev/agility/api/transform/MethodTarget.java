/*
 * Names a method by dotted binary class name, simple method name and JVM method descriptor, and
 * checks these while the record is built.
 */
package dev.agility.api.transform;

/**
 * Method target named by binary class name, method name and JVM method descriptor.
 */
public record MethodTarget(String className, String methodName, String descriptor) {
    public MethodTarget(String className, String methodName, String descriptor) {
        // Dotted segments such as "a.b.C$D" pass; a slash form such as "a/b/C" throws.
        if (className == null || !className.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
            throw new IllegalArgumentException("Invalid binary class name: " + className);
        }
        // Only a plain identifier passes, so names containing '<' or '.' are rejected.
        if (methodName == null || !methodName.matches("[A-Za-z_$][\\w$]*")) {
            throw new IllegalArgumentException("Invalid hook method: " + methodName);
        }
        // Only the parentheses are checked here; the typed BootstrapContext overloads parse the
        // descriptor in full.
        if (descriptor == null || !descriptor.startsWith("(") || !descriptor.contains(")")) {
            throw new IllegalArgumentException("A JVM method descriptor is required");
        }
        this.className = className; this.methodName = methodName; this.descriptor = descriptor;
    }
}
