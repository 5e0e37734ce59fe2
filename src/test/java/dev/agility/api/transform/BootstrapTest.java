/*
 * A mod's bootstrap through BootstrapContext, run on the stand-in startup host, and the rules of
 * the typed and ordered overloads.
 */
package dev.agility.api.transform;

import static org.junit.jupiter.api.Assertions.*;

import host.BootstrapHost;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class BootstrapTest {
    /**
     * greeting is private, so the accessor below has to reach a field that is not visible from
     * outside.
     */
    static final class Greeter {
        private String greeting = "Hello";

        String greet(String name) { return greeting + ", " + name; }
    }

    private static final String GREETER = Greeter.class.getName();
    /**
     * The descriptor matches greet: one String parameter and a String result.
     */
    private static final MethodTarget GREET =
            new MethodTarget(GREETER, "greet", "(Ljava/lang/String;)Ljava/lang/String;");

    /**
     * JUnit makes a new test instance for each test method by default, so each test starts with a
     * host that has nothing registered.
     */
    private final BootstrapHost host = new BootstrapHost("demo", "1.21", Map.of("greet", GREET));

    @Test
    void bootstrapHooksTakeEffect() throws Throwable {
        AtomicInteger heads = new AtomicInteger();
        AgilityBootstrap bootstrap = context -> {
            MethodTarget greet = context.resolveMethod("greet");
            context.hook("count", greet, HookPoint.HEAD, heads::incrementAndGet);
            // The argument is uppercased before greet runs and "!" is added to its result, so
            // "ann" becomes "ANN", then "Hello, ANN", then "Hello, ANN!".
            context.modifyArgument("shout", greet, 0, String.class, String::toUpperCase);
            context.modifyReturn("mark", greet, String.class, result -> result + "!");
        };
        bootstrap.onBootstrap(host);
        Greeter greeter = new Greeter();
        assertEquals("Hello, ANN!", host.call(GREET, greeter, "ann"));
        // One call ran the HEAD hook once.
        assertEquals(1, heads.get());

        TypedFieldAccessor<String> greeting =
                host.accessor(new FieldTarget(GREETER, "greeting", "Ljava/lang/String;"), String.class);
        assertEquals("Hello", greeting.get(greeter));
        greeting.set(greeter, "Hi");
        // "Hi, bob" has neither the uppercase argument nor the "!", so the invoker calls greet
        // without the registered modifiers, yet it sees the field set just before.
        assertEquals("Hi, bob", host.invoker(GREET, String.class).invoke(greeter, "bob"));
    }

    @Test
    void typedOverloadsRejectMismatchesBeforeTheHost() throws Throwable {
        // Each bad registration is rejected before it is stored: Integer does not match the String
        // parameter, and greet has no parameter at index 1. "(Lbroken)V" is malformed, int.class
        // is refused for "I" (it needs the boxed class), and Object is not the exact return class.
        assertThrows(IllegalArgumentException.class,
                () -> host.modifyArgument("a", GREET, 0, Integer.class, value -> value));
        assertThrows(IllegalArgumentException.class,
                () -> host.modifyArgument("a", GREET, 1, String.class, value -> value));
        assertThrows(IllegalArgumentException.class,
                () -> host.modifyReturn("r", new MethodTarget(GREETER, "greet", "(Lbroken)V"), Void.class, value -> value));
        assertThrows(IllegalArgumentException.class,
                () -> host.accessor(new FieldTarget(GREETER, "greeting", "I"), int.class));
        assertThrows(IllegalArgumentException.class,
                () -> host.invoker(GREET, Object.class));
        // None of the rejected registrations took effect, so greet runs unchanged.
        assertEquals("Hello, ann", host.call(GREET, new Greeter(), "ann"));
    }

    @Test
    void onlyTheDefaultPriorityPasses() throws Throwable {
        // An order of 999 is refused by every overload with UnsupportedOperationException, while
        // 1000 is accepted below.
        HookOrder early = new HookOrder(999);
        assertThrows(UnsupportedOperationException.class, () -> host.hook("h", GREET, HookPoint.HEAD, early, () -> {}));
        assertThrows(UnsupportedOperationException.class, () -> host.inject("i", GREET, early, context -> context.cancel("no")));
        assertThrows(UnsupportedOperationException.class,
                () -> host.modifyArgument("a", GREET, 0, early, String.class, value -> "x"));
        assertThrows(UnsupportedOperationException.class,
                () -> host.modifyReturn("r", GREET, early, String.class, value -> "x"));
        assertEquals("Hello, ann", host.call(GREET, new Greeter(), "ann"));
        // The injection cancels with its own value, so greet's body never runs and the call
        // returns "cancelled ann".
        host.inject("i", GREET, new HookOrder(1000), context -> context.cancel("cancelled " + context.argument(0)));
        assertEquals("cancelled ann", host.call(GREET, new Greeter(), "ann"));
    }
}
