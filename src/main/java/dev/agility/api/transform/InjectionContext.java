/*
 * Carries one intercepted call to an InjectionCallback: the receiver, the arguments as they were
 * when the context was built, and whether the callback cancelled the call. Arguments are
 * read-only, and cancellation is a flag plus a return value for the host to read later.
 */
package dev.agility.api.transform;

/**
 * One active method invocation.
 */
public final class InjectionContext {
    private final Object receiver;
    private final Object[] arguments;
    private boolean cancelled;
    private Object returnValue;

    public InjectionContext(Object receiver, Object[] arguments) {
        this.receiver = receiver;
        // Cloning keeps later changes to the caller's array out of this context; a null array
        // throws NullPointerException.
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

    public Object argument(int index) {
        // An index outside 0 to argumentCount() - 1 throws ArrayIndexOutOfBoundsException.
        return arguments[index];
    }

    public <T> T argument(int index, Class<T> type) {
        return type.cast(arguments[index]);
    }

    public void cancel() {
        // Cancels with a null return value, the form for void targets.
        cancel(null);
    }

    public void cancel(Object returnValue) {
        // Calling this again keeps the flag set and replaces only the stored return value.
        cancelled = true;
        this.returnValue = returnValue;
    }

    public boolean cancelled() {
        return cancelled;
    }

    public Object returnValue() {
        return returnValue;
    }
}
