/*
 * Describes one local to capture: a nonnegative slot and a field descriptor.
 */
package dev.agility.api.transform;

/**
 * A local to copy into an {@link InstructionContext}. The descriptor must be a valid field
 * descriptor.
 */
public record LocalCapture(int slot, String descriptor) {
    public LocalCapture {
        // The FieldTarget is built only to check the descriptor; its fixed names always pass, so
        // only the descriptor can fail.
        if (slot < 0) throw new IllegalArgumentException("Local slot must be nonnegative");
        // Validates the descriptor through FieldTarget
        new FieldTarget("capture.Local", "value", descriptor);
    }
}
