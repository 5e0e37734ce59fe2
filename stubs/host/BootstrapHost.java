/*
 * Stand-in for the startup side of the game host, which weaves a mod's hooks into the game's code.
 * Nothing is woven here: the hooks, injections and modifiers are kept per target, and call() does
 * what the woven target would do when it runs. Accessors and invokers work by reflection. The
 * instruction-level features keep the API's UnsupportedOperationException defaults.
 */
package host;

import dev.agility.api.transform.BootstrapContext;
import dev.agility.api.transform.FieldAccessor;
import dev.agility.api.transform.FieldTarget;
import dev.agility.api.transform.HookPoint;
import dev.agility.api.transform.InjectionCallback;
import dev.agility.api.transform.InjectionContext;
import dev.agility.api.transform.MethodInvoker;
import dev.agility.api.transform.MethodTarget;
import dev.agility.api.transform.ValueModifier;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BootstrapHost implements BootstrapContext {
    private record ArgumentModifier(int index, ValueModifier modifier) {}

    /** What one target would have woven into it. */
    private static final class Woven {
        final List<Runnable> head = new ArrayList<>();
        final List<Runnable> returns = new ArrayList<>();
        final List<InjectionCallback> injections = new ArrayList<>();
        final List<ArgumentModifier> arguments = new ArrayList<>();
        final List<ValueModifier> results = new ArrayList<>();
    }

    private final String modId;
    private final String minecraftVersion;
    private final Map<String, MethodTarget> aliases;
    private final Map<MethodTarget, Woven> woven = new HashMap<>();

    public BootstrapHost(String modId, String minecraftVersion, Map<String, MethodTarget> aliases) {
        this.modId = modId;
        this.minecraftVersion = minecraftVersion;
        this.aliases = Map.copyOf(aliases);
    }

    @Override public String modId() { return modId; }
    @Override public String minecraftVersion() { return minecraftVersion; }

    @Override
    public MethodTarget resolveMethod(String alias) {
        MethodTarget target = aliases.get(alias);
        if (target == null) throw new IllegalArgumentException("Unknown method alias: " + alias);
        return target;
    }

    private Woven woven(MethodTarget target) { return woven.computeIfAbsent(target, key -> new Woven()); }

    @Override
    public void hook(String hookId, MethodTarget target, HookPoint point, Runnable callback) {
        (point == HookPoint.HEAD ? woven(target).head : woven(target).returns).add(callback);
    }

    @Override
    public void inject(String hookId, MethodTarget target, InjectionCallback callback) {
        woven(target).injections.add(callback);
    }

    @Override
    public void modifyArgument(String hookId, MethodTarget target, int index, ValueModifier modifier) {
        woven(target).arguments.add(new ArgumentModifier(index, modifier));
    }

    @Override
    public void modifyReturn(String hookId, MethodTarget target, ValueModifier modifier) {
        woven(target).results.add(modifier);
    }

    @Override
    public FieldAccessor accessor(FieldTarget target) {
        Field field;
        try {
            field = Class.forName(target.className()).getDeclaredField(target.fieldName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + target, e);
        }
        field.setAccessible(true);
        return new FieldAccessor() {
            @Override
            public Object get(Object receiver) {
                try { return field.get(receiver); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            }

            @Override
            public void set(Object receiver, Object value) {
                try { field.set(receiver, value); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            }
        };
    }

    @Override
    public MethodInvoker invoker(MethodTarget target) {
        Method method = method(target);
        return (receiver, arguments) -> invoke(method, receiver, arguments);
    }

    /**
     * Runs the target as its woven code would: HEAD hooks, injections (the first that cancels ends
     * the call), argument modifiers, the method itself, return modifiers, then RETURN hooks.
     */
    public Object call(MethodTarget target, Object receiver, Object... arguments) throws Throwable {
        Woven hooks = woven(target);
        for (Runnable hook : hooks.head) hook.run();
        for (InjectionCallback injection : hooks.injections) {
            InjectionContext context = new InjectionContext(receiver, arguments);
            injection.inject(context);
            if (context.cancelled()) return context.returnValue();
        }
        Object[] modified = arguments.clone();
        for (ArgumentModifier argument : hooks.arguments) {
            modified[argument.index()] = argument.modifier().modify(modified[argument.index()]);
        }
        Object result = invoke(method(target), receiver, modified);
        for (ValueModifier modifier : hooks.results) result = modifier.modify(result);
        for (Runnable hook : hooks.returns) hook.run();
        return result;
    }

    private static Method method(MethodTarget target) {
        try {
            for (Method method : Class.forName(target.className()).getDeclaredMethods()) {
                String descriptor = MethodType.methodType(method.getReturnType(), method.getParameterTypes())
                        .toMethodDescriptorString();
                if (method.getName().equals(target.methodName()) && descriptor.equals(target.descriptor())) {
                    method.setAccessible(true);
                    return method;
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No class " + target.className(), e);
        }
        throw new IllegalArgumentException("No method " + target);
    }

    /** Rethrows the method's own exception as it is. */
    private static Object invoke(Method method, Object receiver, Object[] arguments) throws Throwable {
        try {
            return method.invoke(receiver, arguments);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
