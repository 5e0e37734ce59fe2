/*
 * A mod's commands and player events through ModContext, run on the stand-in dedicated-server host.
 */
package dev.agility.api;

import static org.junit.jupiter.api.Assertions.*;

import host.ServerHost;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerModTest {
    @TempDir Path config;

    @Test
    void commandsAndJoinsReachTheMod() throws Exception {
        AgilityMod mod = context -> {
            context.registerCommand("echo", (source, arguments) -> source.reply(source.name() + " said " + arguments));
            // Alex joins with 0 and this command is registered with 2. The test only requires that
            // its reply is something other than "done".
            context.registerCommand("op", 2, (source, arguments) -> source.reply("done"));
            // The handler's exception does not escape the command call; its message "broken" is
            // sent to Alex instead.
            context.registerCommand("boom", (source, arguments) -> { throw new IllegalStateException("broken"); });
            context.onPlayerJoin("greet", player -> context.server().message(player.id(), "Welcome " + player.name()));
        };
        ServerHost host = new ServerHost(new ModInfo("demo", "1.0"), config, "A server", 10);
        mod.onInitialize(host);
        PlayerView alex = new PlayerView(UUID.randomUUID(), "Alex");
        host.join(alex, 0);
        // The leading slash is optional ("op" works without one), and the spaces around the
        // arguments are trimmed, giving "hello there".
        host.command(alex.id(), "/echo  hello there ");
        host.command(alex.id(), "op");
        host.command(alex.id(), "boom");
        List<String> sent = host.messages(alex.id());
        assertEquals(List.of("Welcome Alex", "Alex said hello there"), sent.subList(0, 2));
        assertNotEquals("done", sent.get(2));
        assertEquals("broken", sent.get(3));
        // Exactly four messages: the welcome, the echo, the op reply and the error text from boom.
        assertEquals(4, sent.size());
    }
}
