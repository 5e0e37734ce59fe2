/*
 * Per-mod facade through which a mod registers tick, frame, HUD, key, world, packet, render and
 * server callbacks, each returning a Subscription it can close early, and reaches ClientAccess,
 * ServerAccess and the schedulers. Only modId, the tick, frame, HUD and key registrations,
 * client() and configDirectory are abstract; every other method has a default, so a host
 * implements just what its side supports. The defaults for unsupported features throw
 * UnsupportedOperationException, so calling one on the wrong host fails at the call rather than
 * silently registering nothing.
 */
package dev.agility.api;

import dev.agility.api.event.EntityRenderEvent;
import dev.agility.api.event.EventCallback;
import dev.agility.api.event.PacketCallback;
import dev.agility.api.event.WorldRenderEvent;
import dev.agility.api.thread.CallbackThread;
import dev.agility.api.thread.ClientScheduler;
import dev.agility.api.thread.ServerScheduler;
import dev.agility.api.ui.HudCallback;

import java.nio.file.Path;
import java.util.List;

/**
 * Lifetime-owned facade for one loaded mod. All Minecraft-specific types are hidden behind
 * this interface; registrations through it are owned by the mod and closed on stop.
 */
public interface ModContext {
    /**
     * Identifies the owning mod; each registration method additionally takes its own id string.
     */
    String modId();
    /** @return whether this facade is bound to the dedicated server or the client */
    default Environment environment() { return Environment.CLIENT; }

    /** Runs the callback on the client thread every {@code interval} client ticks. */
    @CallbackThread(CallbackThread.Domain.CLIENT)
    Subscription everyTicks(String id, int interval, TickCallback callback);

    /** Runs the task synchronously on the client thread after its next rendered frame. */
    @CallbackThread(CallbackThread.Domain.CLIENT)
    Subscription afterFrame(String id, Runnable task);

    /** Draws inside an active render pass. */
    @CallbackThread(CallbackThread.Domain.RENDER)
    Subscription onHud(String id, HudCallback callback);

    /** Reads input only; returning true requests cancellation to the core. */
    @CallbackThread(CallbackThread.Domain.CLIENT)
    Subscription onKey(String id, KeyCallback callback);

    /**
     * Abstract like the registrations above, so every host must supply a ClientAccess, whereas
     * clientScheduler() has a throwing default.
     */
    ClientAccess client();

    /** Explicitly enters the client execution context. */
    default ClientScheduler clientScheduler() { throw new UnsupportedOperationException("Client scheduling is unavailable in this host"); }

    /** Per-mod config directory; not safe to enumerate inside callbacks. */
    Path configDirectory();

    /** Snapshot of currently loaded mods. */
    default List<ModInfo> mods() { return List.of(); }

    /** Observes a client-visible level change on the client thread; it does not expose world internals. */
    @CallbackThread(CallbackThread.Domain.CLIENT)
    default Subscription onWorldChange(String id, WorldCallback callback) {
        // No Subscription is produced, so nothing is registered when this default runs.
        throw new UnsupportedOperationException("World events are unavailable in this host");
    }

    /** Observes packet payload objects before the core decides whether to suppress them. */
    @CallbackThread(CallbackThread.Domain.PACKET_METHOD)
    default Subscription onPacket(String id, PacketCallback callback) {
        // Packet callbacks run in the PACKET_METHOD context, not on the client thread; a host
        // without packet hooks rejects the registration here.
        throw new UnsupportedOperationException("Packet events are unavailable in this host");
    }

    /** Observes the world-render state supplied by the host on the render thread. */
    @CallbackThread(CallbackThread.Domain.RENDER)
    default Subscription onWorldRender(String id, EventCallback<WorldRenderEvent> callback) {
        // Without an override, a render-thread registration fails immediately rather than never
        // firing.
        throw new UnsupportedOperationException("World rendering events are unavailable in this host");
    }

    /** Observes the entity-render state supplied by the host on the render thread. */
    @CallbackThread(CallbackThread.Domain.RENDER)
    default Subscription onEntityRender(String id, EventCallback<EntityRenderEvent> callback) {
        // Same rule as world rendering: a host must override this to deliver entity-render state.
        throw new UnsupportedOperationException("Entity rendering events are unavailable in this host");
    }

    /** Server-thread facade for gameplay, players and chat. */
    default ServerAccess server() {
        // ServerAccess has no client form; on a client-bound context this default throws, so
        // environment() is the value to check first.
        throw new UnsupportedOperationException("Server access is only available on a dedicated server");
    }

    /** Explicitly enters server-owned game simulation time. */
    default ServerScheduler serverScheduler() {
        // Paired with server(): a host that offers server access is expected to override this too,
        // otherwise scheduling still throws.
        throw new UnsupportedOperationException("Server scheduling is only available on a dedicated server");
    }

    /** Observes server-player joins on the server thread. */
    @CallbackThread(CallbackThread.Domain.SERVER)
    default Subscription onPlayerJoin(String id, PlayerCallback callback) {
        // Join and leave are separate registrations, each with its own Subscription.
        throw new UnsupportedOperationException("Player events are only available on a dedicated server");
    }

    /** Observes server-player disconnects on the server thread. */
    @CallbackThread(CallbackThread.Domain.SERVER)
    default Subscription onPlayerLeave(String id, PlayerCallback callback) {
        // Shares PlayerCallback with onPlayerJoin, so one handler object can be registered for
        // both.
        throw new UnsupportedOperationException("Player events are only available on a dedicated server");
    }

    /** Runs cleanup when the server is stopping. */
    @CallbackThread(CallbackThread.Domain.SERVER)
    default Subscription onServerStopping(String id, Runnable task) {
        // Task is a plain Runnable, so cleanup cannot throw checked exceptions.
        throw new UnsupportedOperationException("Server lifecycle events are only available on a dedicated server");
    }

    /** Registers a command at an explicit permission level. */
    @CallbackThread(CallbackThread.Domain.SERVER)
    default Subscription registerCommand(String id, int permissionLevel, CommandCallback callback) {
        // The two-argument overload below delegates here, so overriding this method alone enables
        // both forms.
        throw new UnsupportedOperationException("Commands are only available on a dedicated server");
    }

    /** Registers an unprivileged command at permission level 0. */
    @CallbackThread(CallbackThread.Domain.SERVER)
    default Subscription registerCommand(String id, CommandCallback callback) {
        // Delegates with level 0; without an override of the three-argument form this throws as
        // well.
        return registerCommand(id, 0, callback);
    }
}
