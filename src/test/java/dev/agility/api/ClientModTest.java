/*
 * A mod's client registrations through ModContext, run on the stand-in client host, and the API's
 * defaults for what a client host lacks.
 */
package dev.agility.api;

import static org.junit.jupiter.api.Assertions.*;

import host.ClientHost;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientModTest {
    @TempDir Path config;

    @Test
    void registrationsFireUntilClosed() throws Exception {
        List<String> seen = new ArrayList<>();
        // A one-element array lets the lambda store the Subscription, because a lambda can only
        // capture effectively final locals.
        Subscription[] ticker = new Subscription[1];
        AgilityMod mod = context -> {
            // With an interval of 2, the four ticks below fire at 2 and 4.
            ticker[0] = context.everyTicks("ticker", 2, tick -> seen.add("tick " + tick));
            // Only ENTER returns true, so the W press afterwards reports that no callback handled
            // it.
            context.onKey("keys", (key, scanCode, action, modifiers) -> key == Keys.ENTER);
            context.onHud("hud", graphics -> ((StringBuilder) graphics).append("fps ").append(context.client().fps()));
        };
        ClientHost host = new ClientHost(new ModInfo("demo", "1.0"), config);
        mod.onInitialize(host);
        for (int i = 0; i < 4; i++) host.tick();
        assertTrue(host.key(Keys.ENTER, 28, Keys.PRESS, 0));
        // ENTER counts as down because a press was recorded and no release followed.
        assertTrue(host.keyDown(Keys.ENTER));
        assertFalse(host.key(Keys.W, 17, Keys.PRESS, 0));
        host.frame();
        // One frame has been drawn, so fps() reads 1 inside the HUD callback.
        assertEquals("fps 1", host.hud());
        // After close, the two further ticks add nothing: tick 6 would be due, but seen keeps only
        // the first two entries.
        ticker[0].close();
        assertFalse(ticker[0].isActive());
        host.tick();
        host.tick();
        assertEquals(List.of("tick 2", "tick 4"), seen);
    }

    @Test
    void clientHostKeepsTheApiDefaults() throws Exception {
        ClientHost host = new ClientHost(new ModInfo("demo", "1.0"), config);
        assertEquals(Environment.CLIENT, host.environment());
        // A client host with no player gives the EMPTY snapshot and EMPTY items; server-only
        // members throw UnsupportedOperationException.
        assertSame(PlayerSnapshot.EMPTY, host.client().player());
        assertSame(ItemView.EMPTY, host.client().armor(ArmorSlot.HEAD));
        assertThrows(UnsupportedOperationException.class, host::server);
        assertThrows(UnsupportedOperationException.class, () -> host.registerCommand("hi", (source, arguments) -> {}));
    }
}
