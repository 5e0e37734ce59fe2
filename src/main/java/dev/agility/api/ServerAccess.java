/*
 * Server-thread view offering tick timing, player counts, lookup by UUID or name, broadcasts,
 * direct messages, kicks and command execution, all in terms of PlayerView and plain values.
 */
package dev.agility.api;

import dev.agility.api.thread.CallbackThread;
import dev.agility.api.thread.ThreadConfined;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Server-thread-only access to authoritative gameplay state through stable values and
 * narrow operations; Minecraft players and server objects never cross this boundary.
 */
@ThreadConfined(CallbackThread.Domain.SERVER)
public interface ServerAccess {
    long tickCount();
    double averageTickMillis();
    int playerCount();
    int maxPlayers();
    String motd();
    List<PlayerView> players();
    /**
     * Both lookups return Optional, so a player not found yields an empty result rather than null.
     */
    Optional<PlayerView> player(UUID id);
    Optional<PlayerView> player(String name);
    void broadcast(String text);
    boolean message(UUID id, String text);
    boolean kick(UUID id, String reason);
    void runCommand(String command);
}
