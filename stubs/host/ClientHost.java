/*
 * Stand-in for the game client's host: it runs one mod's client registrations and answers
 * ClientAccess and ClientScheduler from the state that whoever drives it hands in through tick(),
 * frame(), key(), mouse(), world(), packet() and render(). There is no game, window or renderer
 * behind it; the HUD draws into a StringBuilder.
 */
package host;

import dev.agility.api.ClientAccess;
import dev.agility.api.KeyCallback;
import dev.agility.api.Keys;
import dev.agility.api.ModInfo;
import dev.agility.api.Subscription;
import dev.agility.api.TickCallback;
import dev.agility.api.WorldCallback;
import dev.agility.api.event.EntityRenderEvent;
import dev.agility.api.event.EventCallback;
import dev.agility.api.event.PacketCallback;
import dev.agility.api.event.PacketEvent;
import dev.agility.api.event.WorldRenderEvent;
import dev.agility.api.thread.ClientScheduler;
import dev.agility.api.ui.ClientScreen;
import dev.agility.api.ui.HudCallback;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

public final class ClientHost extends StandInHost implements ClientAccess, ClientScheduler {
    private record Ticker(int interval, TickCallback callback) {}

    private final Registrations<Ticker> ticks = registrations(false);
    private final Registrations<Runnable> afterFrame = registrations(true);
    private final Registrations<HudCallback> huds = registrations(false);
    private final Registrations<KeyCallback> keys = registrations(false);
    private final Registrations<WorldCallback> worlds = registrations(false);
    private final Registrations<PacketCallback> packets = registrations(false);
    private final Registrations<EventCallback<WorldRenderEvent>> worldRenders = registrations(false);
    private final Registrations<EventCallback<EntityRenderEvent>> entityRenders = registrations(false);
    private final Deque<Long> frameTimes = new ArrayDeque<>();
    private final Set<Integer> keysDown = new HashSet<>();
    private final Set<Integer> buttonsDown = new HashSet<>();
    private long tickCount;
    private boolean inWorld;
    private ClientScreen screen;
    private StringBuilder hud = new StringBuilder();

    public ClientHost(ModInfo mod, Path configDirectory) throws IOException {
        super(mod, configDirectory, "Client");
    }

    @Override
    public Subscription everyTicks(String id, int interval, TickCallback callback) {
        return ticks.add(id, new Ticker(interval, callback));
    }

    @Override public Subscription afterFrame(String id, Runnable task) { return afterFrame.add(id, task); }
    @Override public Subscription onHud(String id, HudCallback callback) { return huds.add(id, callback); }
    @Override public Subscription onKey(String id, KeyCallback callback) { return keys.add(id, callback); }
    @Override public Subscription onWorldChange(String id, WorldCallback callback) { return worlds.add(id, callback); }
    @Override public Subscription onPacket(String id, PacketCallback callback) { return packets.add(id, callback); }

    @Override
    public Subscription onWorldRender(String id, EventCallback<WorldRenderEvent> callback) {
        return worldRenders.add(id, callback);
    }

    @Override
    public Subscription onEntityRender(String id, EventCallback<EntityRenderEvent> callback) {
        return entityRenders.add(id, callback);
    }

    @Override public ClientAccess client() { return this; }
    @Override public ClientScheduler clientScheduler() { return this; }

    /** One client tick: the count, the waiting scheduler tasks, then the due tick callbacks. */
    public void tick() {
        long tick = ++tickCount;
        runPending();
        ticks.each(ticker -> {
            if (tick % ticker.interval() == 0) ticker.callback().run(tick);
        });
    }

    /** One rendered frame: the HUD callbacks draw into a fresh StringBuilder, then the afterFrame tasks run. */
    public void frame() {
        frameTimes.addLast(System.nanoTime());
        hud = new StringBuilder();
        huds.each(callback -> callback.render(hud));
        afterFrame.each(Runnable::run);
    }

    /** What the HUD callbacks drew in the last frame. */
    public String hud() { return hud.toString(); }

    /** @return true when a key callback handled the key */
    public boolean key(int key, int scanCode, int action, int modifiers) {
        if (action == Keys.RELEASE) keysDown.remove(key); else keysDown.add(key);
        return keys.fire(callback -> callback.onKey(key, scanCode, action, modifiers));
    }

    public void mouse(int button, boolean down) {
        if (down) buttonsDown.add(button); else buttonsDown.remove(button);
    }

    public void world(boolean loaded) {
        inWorld = loaded;
        worlds.each(callback -> callback.changed(loaded));
    }

    /** @return true when a packet callback suppressed the packet */
    public boolean packet(PacketEvent event) { return packets.fire(callback -> callback.onPacket(event)); }

    public void render(WorldRenderEvent event) { worldRenders.each(callback -> callback.onEvent(event)); }

    public void render(EntityRenderEvent event) { entityRenders.each(callback -> callback.onEvent(event)); }

    @Override
    public int fps() {
        guard.check();
        long since = System.nanoTime() - 1_000_000_000L;
        while (!frameTimes.isEmpty() && frameTimes.peekFirst() < since) frameTimes.removeFirst();
        return frameTimes.size();
    }

    @Override public boolean inWorld() { guard.check(); return inWorld; }
    @Override public boolean screenOpen() { guard.check(); return screen != null; }
    @Override public boolean isCurrentScreen(ClientScreen screen) { guard.check(); return screen != null && screen == this.screen; }
    @Override public boolean keyDown(int keyCode) { guard.check(); return keysDown.contains(keyCode); }
    @Override public boolean mouseDown(int button) { guard.check(); return buttonsDown.contains(button); }
    @Override public void openScreen(ClientScreen screen) { guard.check(); this.screen = screen; }
    @Override public void closeScreen() { guard.check(); screen = null; }
    @Override public boolean isClientThread() { return guard.isOwnerThread(); }
}
