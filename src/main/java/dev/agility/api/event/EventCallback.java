package dev.agility.api.event;

/** Callback for a mutable but non-cancelable public event. Handled failures are isolated. */
@FunctionalInterface
public interface EventCallback<T> { void onEvent(T event) throws Exception; }
