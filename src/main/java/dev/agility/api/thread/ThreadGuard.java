/*
 * Captures the thread that constructs it and later compares the calling thread to it, throwing
 * from check() on mismatch.
 */
package dev.agility.api.thread;

import java.util.Objects;

/** Reusable owner check implementations use before entering mutable host state. */
public final class ThreadGuard {
    /**
     * owner is fixed at construction, so the guard must be created on the thread it protects.
     */
    private final Thread owner = Thread.currentThread(); private final String operation;
    public ThreadGuard(String operation) { this.operation = Objects.requireNonNull(operation); }
    public boolean isOwnerThread() { return Thread.currentThread() == owner; }
    /**
     * The message names the operation, the owner thread and the calling thread.
     */
    public void check() { if (!isOwnerThread()) throw new IllegalStateException(operation + " requires thread '" + owner.getName() + "', called from '" + Thread.currentThread().getName() + "'"); }
}
