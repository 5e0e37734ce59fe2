/*
 * Hands work to the client thread from other contexts, returning futures completed with each
 * task's outcome.
 */
package dev.agility.api.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

/** Explicit client-thread bridge for work started from another callback context. */
public interface ClientScheduler {
    /**
     * Lets a caller tell whether it is already on the client thread.
     */
    boolean isClientThread();
    @CallbackThread(CallbackThread.Domain.CLIENT) CompletableFuture<Void> execute(Runnable task);
    @CallbackThread(CallbackThread.Domain.CLIENT) <T> CompletableFuture<T> submit(Callable<T> task);
}
