/*
 * Describes where in a method's code an instruction hook applies: a kind, one selector matching
 * that kind, an ordinal and a before or after shift. The compact constructor enforces every rule,
 * and the factories and withers all go through it, so no instance breaks them. Factories start at
 * ordinal -1 with BEFORE; ordinal() and after() return validated copies.
 */
package dev.agility.api.transform;

import java.util.Objects;

/**
 * An instrumentation anchor inside a method. An ordinal of -1 is the default.
 */
public record InjectionSite(
        InjectionSite.Kind kind,
        MethodTarget method,
        FieldTarget field,
        InjectionSite.FieldOperation operation,
        Object constant,
        int ordinal,
        InjectionSite.Shift shift) {
    public enum Kind {
        HEAD, RETURN, TAIL, INVOKE, FIELD, CONSTANT
    }

    /**
     * {@link Kind#HEAD}, {@link Kind#RETURN} and {@link Kind#TAIL} sites accept {@link #BEFORE} only.
     */
    public enum Shift {
        BEFORE, AFTER
    }

    public enum FieldOperation {
        READ, WRITE
    }

    /**
     * Rules: INVOKE needs only a method, FIELD needs a field and an operation, and every other
     * kind needs no selector.
     */
    public InjectionSite {
        Objects.requireNonNull(kind);
        Objects.requireNonNull(shift);
        // Ordinal -1 is the default; invoke(t).ordinal(2) is valid, while ordinal(-2) throws.
        if (ordinal < -1) throw new IllegalArgumentException("Ordinal must be -1 or nonnegative");
        boolean selected = switch (kind) {
            case INVOKE -> method != null && field == null && operation == null;
            case FIELD -> method == null && field != null && operation != null;
            default -> method == null && field == null && operation == null;
        };
        if (!selected) {
            throw new IllegalArgumentException("Site selector does not match its kind");
        }
        if (kind == Kind.CONSTANT) {
            // Only CONSTANT sites take a constant, and it must be null or a boxed int, long,
            // float, double or String; a Short or Boolean throws.
            if (constant != null && !(constant instanceof Integer) && !(constant instanceof Long)
                    && !(constant instanceof Float) && !(constant instanceof Double)
                    && !(constant instanceof String)) {
                throw new IllegalArgumentException(
                        "Constants must be null, int, long, float, double or String");
            }
        } else if (constant != null) {
            throw new IllegalArgumentException("Only CONSTANT sites accept a constant");
        }
        // head().after() throws here, since after() builds through this constructor as well.
        if ((kind == Kind.HEAD || kind == Kind.RETURN || kind == Kind.TAIL)
                && shift == Shift.AFTER) {
            throw new IllegalArgumentException("HEAD/RETURN/TAIL support BEFORE only");
        }
    }

    public static InjectionSite head() {
        return site(Kind.HEAD);
    }

    public static InjectionSite returns() {
        return site(Kind.RETURN);
    }

    public static InjectionSite tail() {
        return site(Kind.TAIL);
    }

    private static InjectionSite site(Kind kind) {
        return new InjectionSite(kind, null, null, null, null, -1, Shift.BEFORE);
    }

    public static InjectionSite invoke(MethodTarget target) {
        // The requireNonNull calls make a null selector fail with NullPointerException before the
        // constructor's IllegalArgumentException check.
        return new InjectionSite(Kind.INVOKE, Objects.requireNonNull(target), null, null, null, -1, Shift.BEFORE);
    }

    public static InjectionSite field(FieldTarget target, FieldOperation operation) {
        return new InjectionSite(
                Kind.FIELD,
                null,
                Objects.requireNonNull(target),
                Objects.requireNonNull(operation),
                null,
                -1,
                Shift.BEFORE);
    }

    public static InjectionSite constant(Object constant) {
        return new InjectionSite(Kind.CONSTANT, null, null, null, constant, -1, Shift.BEFORE);
    }

    /**
     * Returns a copy with every other component unchanged, checked again by the constructor.
     */
    public InjectionSite ordinal(int ordinal) {
        return new InjectionSite(kind, method, field, operation, constant, ordinal, shift);
    }

    public InjectionSite after() {
        return new InjectionSite(kind, method, field, operation, constant, ordinal, Shift.AFTER);
    }
}
