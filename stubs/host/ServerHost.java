/*
 * Stand-in for the game's dedicated server host: it runs one mod's commands, player join and leave
 * callbacks and stopping tasks, and answers ServerAccess and ServerScheduler from the ticks,
 * players and command lines that whoever drives it hands in. There is no game or network behind
 * it; what a player is sent is kept in a list per player, and the console prints.
 */
package host;

import dev.agility.api.ClientAccess;
import dev.agility.api.CommandCallback;
import dev.agility.api.CommandSource;
import dev.agility.api.Environment;
import dev.agility.api.KeyCallback;
import dev.agility.api.ModInfo;
import dev.agility.api.PlayerCallback;
import dev.agility.api.PlayerView;
import dev.agility.api.ServerAccess;
import dev.agility.api.Subscription;
import dev.agility.api.TickCallback;
import dev.agility.api.thread.ServerScheduler;
import dev.agility.api.ui.HudCallback;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

public final class ServerHost extends StandInHost implements ServerAccess, ServerScheduler {
    private record Command(String name, int permissionLevel, CommandCallback callback) {}

    private record Online(PlayerView view, int permissionLevel) {}

    private record Source(String name, UUID id, int level, Consumer<String> replies, Consumer<String> failures)
            implements CommandSource {
        @Override public Optional<UUID> player() { return Optional.ofNullable(id); }
        @Override public boolean hasPermission(int level) { return level <= this.level; }
        @Override public void reply(String text) { replies.accept(text); }
        @Override public void fail(String text) { failures.accept(text); }
    }

    private final Registrations<Command> commands = registrations(false);
    private final Registrations<PlayerCallback> joins = registrations(false);
    private final Registrations<PlayerCallback> leaves = registrations(false);
    private final Registrations<Runnable> stopping = registrations(false);
    private final Map<UUID, Online> online = new LinkedHashMap<>();
    private final Map<UUID, List<String>> messages = new HashMap<>();
    private final String motd;
    private final int maxPlayers;
    private long tickCount;
    private long tickNanos;

    public ServerHost(ModInfo mod, Path configDirectory, String motd, int maxPlayers) throws IOException {
        super(mod, configDirectory, "Server");
        this.motd = motd;
        this.maxPlayers = maxPlayers;
    }

    @Override public Environment environment() { return Environment.SERVER; }
    @Override public ServerAccess server() { return this; }
    @Override public ServerScheduler serverScheduler() { return this; }

    @Override
    public Subscription everyTicks(String id, int interval, TickCallback callback) {
        throw clientOnly("Client ticks are");
    }

    @Override public Subscription afterFrame(String id, Runnable task) { throw clientOnly("Frame tasks are"); }
    @Override public Subscription onHud(String id, HudCallback callback) { throw clientOnly("HUD rendering is"); }
    @Override public Subscription onKey(String id, KeyCallback callback) { throw clientOnly("Key events are"); }
    @Override public ClientAccess client() { throw clientOnly("Client access is"); }

    private static UnsupportedOperationException clientOnly(String what) {
        return new UnsupportedOperationException(what + " only available on the client");
    }

    /** The id is the command's name, typed as the first word of a line. */
    @Override
    public Subscription registerCommand(String id, int permissionLevel, CommandCallback callback) {
        return commands.add(id, new Command(id, permissionLevel, callback));
    }

    @Override public Subscription onPlayerJoin(String id, PlayerCallback callback) { return joins.add(id, callback); }
    @Override public Subscription onPlayerLeave(String id, PlayerCallback callback) { return leaves.add(id, callback); }
    @Override public Subscription onServerStopping(String id, Runnable task) { return stopping.add(id, task); }

    /** One server tick: the count, the waiting scheduler tasks, and the time it took. */
    public void tick() {
        long start = System.nanoTime();
        tickCount++;
        runPending();
        tickNanos += System.nanoTime() - start;
    }

    public void join(PlayerView player, int permissionLevel) {
        online.put(player.id(), new Online(player, permissionLevel));
        messages.computeIfAbsent(player.id(), id -> new ArrayList<>());
        joins.each(callback -> callback.onPlayer(player));
    }

    /** @return whether the player was online */
    public boolean leave(UUID id) {
        Online player = online.remove(id);
        if (player != null) leaves.each(callback -> callback.onPlayer(player.view()));
        return player != null;
    }

    /** Runs a command line as an online player. */
    public void command(UUID player, String line) {
        Online sender = online.get(player);
        List<String> inbox = messages.get(player);
        run(new Source(sender.view().name(), player, sender.permissionLevel(), inbox::add, inbox::add), line);
    }

    /** What the player was sent, in order. */
    public List<String> messages(UUID player) { return List.copyOf(messages.getOrDefault(player, List.of())); }

    /** Runs the stopping tasks, then closes every registration. */
    @Override
    public void stop() {
        stopping.each(Runnable::run);
        super.stop();
    }

    private void run(Source source, String line) {
        String[] words = line.strip().replaceFirst("^/", "").split("\\s+", 2);
        String arguments = words.length > 1 ? words[1].strip() : "";
        boolean known = commands.fire(command -> {
            if (!command.name().equals(words[0])) return false;
            if (!source.hasPermission(command.permissionLevel())) {
                source.fail("You may not run " + words[0]);
                return true;
            }
            try {
                command.callback().run(source, arguments);
            } catch (Exception e) {
                source.fail(String.valueOf(e.getMessage()));
            }
            return true;
        });
        if (!known) source.fail("Unknown command: " + words[0]);
    }

    @Override public long tickCount() { guard.check(); return tickCount; }
    @Override public double averageTickMillis() { guard.check(); return tickCount == 0 ? 0 : tickNanos / 1e6 / tickCount; }
    @Override public int playerCount() { guard.check(); return online.size(); }
    @Override public int maxPlayers() { guard.check(); return maxPlayers; }
    @Override public String motd() { guard.check(); return motd; }
    @Override public List<PlayerView> players() { guard.check(); return online.values().stream().map(Online::view).toList(); }
    @Override public Optional<PlayerView> player(UUID id) { guard.check(); return Optional.ofNullable(online.get(id)).map(Online::view); }

    @Override
    public Optional<PlayerView> player(String name) {
        guard.check();
        return players().stream().filter(player -> player.name().equals(name)).findFirst();
    }

    @Override
    public void broadcast(String text) {
        guard.check();
        online.keySet().forEach(id -> messages.get(id).add(text));
        System.out.println(text);
    }

    @Override
    public boolean message(UUID id, String text) {
        guard.check();
        if (!online.containsKey(id)) return false;
        messages.get(id).add(text);
        return true;
    }

    @Override
    public boolean kick(UUID id, String reason) {
        guard.check();
        if (!leave(id)) return false;
        messages.get(id).add(reason);
        return true;
    }

    @Override
    public void runCommand(String command) {
        guard.check();
        run(new Source("Server", null, 4, System.out::println, System.err::println), command);
    }

    @Override public boolean isServerThread() { return guard.isOwnerThread(); }
}
