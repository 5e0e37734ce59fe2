/*
 * Stand-in for the part that the game's client and dedicated-server hosts share: one mod's
 * registrations, its config folder, the guard of the host's thread and the scheduler tasks that
 * wait for the next tick. ClientHost and ServerHost build on it; it is not the real host.
 */
package host;

import dev.agility.api.ModContext;
import dev.agility.api.ModInfo;
import dev.agility.api.Subscription;
import dev.agility.api.thread.ThreadGuard;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

abstract class StandInHost implements ModContext {
    /** Guards the host's state; made on the thread that builds the host. */
    final ThreadGuard guard;
    private final ModInfo mod;
    private final Path configDirectory;
    private final List<Registrations<?>> registrations = new ArrayList<>();
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    StandInHost(ModInfo mod, Path configDirectory, String side) throws IOException {
        this.mod = mod;
        this.configDirectory = Files.createDirectories(configDirectory);
        guard = new ThreadGuard(side + " access");
    }

    @Override public String modId() { return mod.id(); }
    @Override public List<ModInfo> mods() { return List.of(mod); }
    @Override public Path configDirectory() { return configDirectory; }

    /** A new list of this mod's registrations, closed by stop(); once closes each entry as it runs. */
    <T> Registrations<T> registrations(boolean once) {
        Registrations<T> list = new Registrations<>(once);
        registrations.add(list);
        return list;
    }

    /** Runs the task at once on the host's thread; from another thread at the next tick. */
    public CompletableFuture<Void> execute(Runnable task) { return submit(Executors.callable(task, null)); }

    public <T> CompletableFuture<T> submit(Callable<T> task) {
        CompletableFuture<T> future = new CompletableFuture<>();
        Runnable run = () -> {
            try { future.complete(task.call()); } catch (Throwable e) { future.completeExceptionally(e); }
        };
        if (guard.isOwnerThread()) run.run(); else pending.add(run);
        return future;
    }

    /** Runs the scheduler tasks that wait for this tick. */
    void runPending() { for (Runnable task; (task = pending.poll()) != null; ) task.run(); }

    /** Closes every registration of the mod. */
    public void stop() { registrations.forEach(Registrations::closeAll); }

    /** Calls one registered callback; true when the call handled or suppressed its event. */
    @FunctionalInterface
    interface Call<T> { boolean run(T callback) throws Exception; }

    /** Calls one registered callback for its effect alone. */
    @FunctionalInterface
    interface Each<T> { void run(T callback) throws Exception; }

    /** One mod's registrations of one callback type. */
    final class Registrations<T> {
        private final List<Entry> entries = new CopyOnWriteArrayList<>();
        private final boolean once;

        private Registrations(boolean once) { this.once = once; }

        Subscription add(String id, T callback) {
            Entry entry = new Entry(id, callback);
            entries.add(entry);
            return entry;
        }

        /** Runs each active callback; one that throws is reported and the others still run. */
        boolean fire(Call<T> call) {
            boolean any = false;
            for (Entry entry : entries) {
                if (once) entry.close();
                try {
                    any |= call.run(entry.callback);
                } catch (Exception e) {
                    System.err.println("[" + mod.id() + "] " + entry.id + " failed: " + e);
                }
            }
            return any;
        }

        /** Runs each active callback for its effect alone. */
        void each(Each<T> call) { fire(callback -> { call.run(callback); return false; }); }

        void closeAll() { entries.clear(); }

        private final class Entry implements Subscription {
            private final String id;
            private final T callback;

            private Entry(String id, T callback) { this.id = id; this.callback = callback; }

            @Override public void close() { entries.remove(this); }
            @Override public boolean isActive() { return entries.contains(this); }
        }
    }
}
