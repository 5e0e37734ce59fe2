/*
 * Server-thread view of whoever ran a command, with a name, an optional player UUID, a
 * permission-level check and separate success and failure replies.
 */
package dev.agility.api;

import dev.agility.api.thread.CallbackThread;
import dev.agility.api.thread.ThreadConfined;

import java.util.Optional;
import java.util.UUID;

/** Server-thread view of a command invoker. */
@ThreadConfined(CallbackThread.Domain.SERVER)
public interface CommandSource {
    String name();
    Optional<UUID> player();
    boolean hasPermission(int level);
    void reply(String text);
    void fail(String text);
}
