/*
 * Hands work to the server game thread from other contexts, returning futures completed with each
 * task's outcome.
 */
package dev.agility.api.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

/** Explicit game-thread bridge for work started from another callback context. */
public interface ServerScheduler {
    /**
     * Lets a caller tell whether it is already on the server thread.
     */
    boolean isServerThread();
    @CallbackThread(CallbackThread.Domain.SERVER) CompletableFuture<Void> execute(Runnable task);
    @CallbackThread(CallbackThread.Domain.SERVER) <T> CompletableFuture<T> submit(Callable<T> task);
}
