/*
 * Receives one InjectionContext per call and may cancel the target call through it.
 */
package dev.agility.api.transform;

/**
 * Callback for a cancellable injection.
 */
@FunctionalInterface
public interface InjectionCallback {
    void inject(InjectionContext context) throws Exception;
}
