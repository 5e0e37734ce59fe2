/*
 * Calls one method, with its result cast to T by BootstrapContext.invoker.
 */
package dev.agility.api.transform;

/** Type-checked dynamic invocation for one resolved method. */
@FunctionalInterface
public interface TypedMethodInvoker<T> {
    T invoke(Object receiver, Object... arguments) throws Throwable;
}
