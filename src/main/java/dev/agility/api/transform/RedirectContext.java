/*
 * Read-only snapshot of a redirected instruction's receiver and arguments, given to a
 * RedirectCallback. The array is cloned when the context is built, and there are no setters, so
 * callbacks only read.
 */
package dev.agility.api.transform;

/**
 * Immutable original inputs of a redirected instruction.
 */
public final class RedirectContext {
    private final Object receiver;
    private final Object[] arguments;

    public RedirectContext(Object receiver, Object[] arguments) {
        this.receiver = receiver;
        this.arguments = arguments.clone();
    }

    public Object receiver() {
        return receiver;
    }

    public <T> T receiver(Class<T> type) {
        return type.cast(receiver);
    }

    public int argumentCount() {
        return arguments.length;
    }

    /**
     * An index outside 0 to argumentCount() - 1 throws ArrayIndexOutOfBoundsException.
     */
    public Object argument(int index) {
        return arguments[index];
    }

    public <T> T argument(int index, Class<T> type) {
        return type.cast(arguments[index]);
    }
}
