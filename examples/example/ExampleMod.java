/*
 * Example mod: uses the API as a mod would on a client, on a dedicated server and at bootstrap.
 * Its main does the host's part on the stand-in hosts in stubs/host and prints what each
 * registration does.
 */
package example;

import dev.agility.api.AgilityMod;
import dev.agility.api.ClientAccess;
import dev.agility.api.Environment;
import dev.agility.api.Keys;
import dev.agility.api.ModContext;
import dev.agility.api.ModInfo;
import dev.agility.api.PlayerView;
import dev.agility.api.ServerAccess;
import dev.agility.api.event.PacketEvent;
import dev.agility.api.transform.AgilityBootstrap;
import dev.agility.api.transform.BootstrapContext;
import dev.agility.api.transform.HookPoint;
import dev.agility.api.transform.MethodTarget;
import dev.agility.api.ui.ClientScreen;
import host.BootstrapHost;
import host.ClientHost;
import host.ServerHost;

import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

/**
 * One object serves both entry points: main hands it to a bootstrap host first, then initializes
 * it once on a client host and once on a dedicated-server host, so onInitialize has to branch on
 * the environment.
 */
public final class ExampleMod implements AgilityMod, AgilityBootstrap {
    /** The screen the mod opens on ENTER. */
    private static final ClientScreen MENU = new ClientScreen() {};

    /** A method of the mod's own that its bootstrap hooks; there is no game code here. */
    public String motto(String name) { return "hello " + name; }

    @Override
    public void onBootstrap(BootstrapContext context) {
        // The alias is looked up in the map the host was built with; main maps "motto" to this
        // class's own motto method, so the hook and modifier below both wrap motto.
        MethodTarget motto = context.resolveMethod("motto");
        context.hook("log-motto", motto, HookPoint.HEAD, () -> System.out.println("bootstrap: motto called"));
        // The typed overload is checked against the target's descriptor, whose return type is
        // String, so String.class is the class that passes. Main's call with "world" gets "hello
        // world" from motto and returns "HELLO WORLD".
        context.modifyReturn("shout-motto", motto, String.class, String::toUpperCase);
    }

    @Override
    public void onInitialize(ModContext context) {
        // The server branch ends in a return, so the client calls below, starting with
        // context.client(), run only when the environment is not SERVER.
        if (context.environment() == Environment.SERVER) {
            ServerAccess server = context.server();
            // With no arguments the sender's own name is used: "/hello" from Alex replies "Hello,
            // Alex", while "/hello everyone" replies "Hello, everyone".
            context.registerCommand("hello", (source, arguments) ->
                    source.reply("Hello, " + (arguments.isEmpty() ? source.name() : arguments)));
            // The server reference is taken once during initialization and used on each join; for
            // Alex in main this sends "Welcome to an example server, Alex".
            context.onPlayerJoin("greet", player ->
                    server.message(player.id(), "Welcome to " + server.motd() + ", " + player.name()));
            context.onServerStopping("goodbye", () ->
                    System.out.println("server: stopping after " + server.tickCount() + " ticks"));
            return;
        }
        ClientAccess client = context.client();
        // The callback gets the tick number and runs on multiples of 20, so main's 40 ticks print
        // tick 20 and tick 40.
        context.everyTicks("heartbeat", 20, tick -> System.out.println("client: tick " + tick));
        context.onKey("menu", (key, scanCode, action, modifiers) -> {
            // Only presses are handled; every other action returns false, which leaves the key
            // unclaimed.
            if (action != Keys.PRESS) return false;
            // ESCAPE closes the screen only while MENU is the current screen, so it leaves other
            // screens alone; any other key falls through to false.
            if (key == Keys.ENTER) client.openScreen(MENU);
            else if (key == Keys.ESCAPE && client.isCurrentScreen(MENU)) client.closeScreen();
            else return false;
            // This line is reached only after the screen changed, so main's ENTER press prints
            // "opened" and its ESCAPE press prints "closed".
            System.out.println("client: menu " + (client.screenOpen() ? "opened" : "closed"));
            return true;
        });
        // The host's drawing object; the stand-in client host draws into a StringBuilder.
        context.onHud("fps", graphics -> ((StringBuilder) graphics).append("FPS ").append(client.fps()));
        context.afterFrame("first-frame", () -> System.out.println("client: first frame drawn"));
        context.onWorldChange("world", loaded -> System.out.println("client: world " + (loaded ? "loaded" : "left")));
        // Returning true suppresses the packet. Only String packets starting with "spam" match, so
        // main reports true for "spam offer" and false for "chat hi".
        context.onPacket("no-spam", event -> event.packet() instanceof String text && text.startsWith("spam"));
    }

    public static void main(String[] args) throws Throwable {
        ExampleMod mod = new ExampleMod();
        ModInfo info = new ModInfo("example", "1.0");
        Path config = Path.of("target", "example-config");

        // The descriptor spells motto's signature, one String in and a String out; the host
        // matches the method by name and by this descriptor.
        MethodTarget motto = new MethodTarget(ExampleMod.class.getName(), "motto", "(Ljava/lang/String;)Ljava/lang/String;");
        BootstrapHost bootstrap = new BootstrapHost(info.id(), "1.21", Map.of("motto", motto));
        mod.onBootstrap(bootstrap);
        // Calling through the host runs the HEAD hook first, which prints "bootstrap: motto
        // called". The return modifier runs after motto, so this line prints HELLO WORLD.
        System.out.println("bootstrap: motto returned " + bootstrap.call(motto, mod, "world"));

        ClientHost client = new ClientHost(info, config.resolve("client"));
        mod.onInitialize(client);
        // Loading the world before the ticks makes the world callback print first.
        client.world(true);
        for (int i = 0; i < 40; i++) client.tick();
        // Both frames fall within one second, so fps() returns 2 while the second frame draws, and
        // the HUD printed next reads "FPS 2".
        client.frame();
        client.frame();
        System.out.println("client: HUD shows " + client.hud());
        client.key(Keys.ENTER, 28, Keys.PRESS, 0);
        client.key(Keys.ESCAPE, 1, Keys.PRESS, 0);
        System.out.println("client: packet 'spam offer' suppressed: " + client.packet(new PacketEvent(null, "spam offer", false)));
        System.out.println("client: packet 'chat hi' suppressed: " + client.packet(new PacketEvent(null, "chat hi", false)));
        client.world(false);
        client.stop();

        ServerHost server = new ServerHost(info, config.resolve("server"), "an example server", 20);
        mod.onInitialize(server);
        PlayerView alex = new PlayerView(UUID.randomUUID(), "Alex");
        server.join(alex, 0);
        server.command(alex.id(), "/hello");
        server.command(alex.id(), "/hello everyone");
        server.command(alex.id(), "/teleport");
        server.tick();
        server.tick();
        // The welcome from the join comes first, followed by the replies to the two hello
        // commands.
        System.out.println("server: Alex was sent " + server.messages(alex.id()));
        server.stop();
    }
}
