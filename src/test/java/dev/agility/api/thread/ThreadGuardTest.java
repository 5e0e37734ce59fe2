/*
 * Thread ownership: a guard passes on the thread that made it and refuses any other.
 */
package dev.agility.api.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;

class ThreadGuardTest {
    @Test
    void passesOnOwnerAndRefusesOtherThreads() throws Exception {
        ThreadGuard guard = new ThreadGuard("Client access");
        assertTrue(guard.isOwnerThread());
        guard.check();
        Throwable other = CompletableFuture.supplyAsync(() -> {
            assertFalse(guard.isOwnerThread());
            return assertThrows(IllegalStateException.class, guard::check);
        }).get();
        assertTrue(other.getMessage().startsWith("Client access requires thread '" + Thread.currentThread().getName()));
    }
}
