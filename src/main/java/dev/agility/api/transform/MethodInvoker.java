/*
 * Calls one resolved method and returns its untyped result.
 */
package dev.agility.api.transform;

/**
 * Invokes a resolved target.
 */
@FunctionalInterface
public interface MethodInvoker {
    Object invoke(Object receiver, Object... arguments) throws Throwable;
}
