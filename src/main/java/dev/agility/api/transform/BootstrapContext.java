/*
 * Defines the registration surface a host hands to one mod's bootstrap, which uses it to turn
 * aliases into targets and attach hooks, captures, redirects, injections and value modifiers.
 * Almost every operation has a default that throws UnsupportedOperationException, so a host
 * overrides only what it supports; the one abstract registration method is the HookPoint hook.
 * Overloads without a HookOrder pass HookOrder.DEFAULT on, and the order of delegation depends on
 * the family. For instruction sites the unordered form calls the ordered one. For anchors,
 * injections and modifiers the ordered form checks the order and calls the unordered one. Typed
 * overloads check the target's descriptor through TypedValues and then wrap the callback or
 * result, so a type mismatch fails while registering.
 */
package dev.agility.api.transform;

import dev.agility.api.thread.CallbackThread;
import dev.agility.api.thread.ThreadConfined;

import java.lang.constant.MethodTypeDesc;
import java.util.List;

/**
 * Registration capability supplied to one bootstrap.
 *
 * <p>Methods on this context must be called from startup-time bootstrap code only.
 */
@ThreadConfined(CallbackThread.Domain.STARTUP)
public interface BootstrapContext {
    String modId();

    String minecraftVersion();

    /**
     * Resolves a registered method alias.
     */
    MethodTarget resolveMethod(String alias);

    /**
     * Hosts that keep this default offer no alias lookup for fields, so callers then build a
     * FieldTarget directly.
     */
    default FieldTarget resolveField(String alias) {
        throw new UnsupportedOperationException(
                "Mapped field aliases are unavailable in this host");
    }

    /**
     * Registers a callback at an instruction site of the target method.
     *
     * @throws UnsupportedOperationException if the host does not support instruction sites
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void hook(
            String hookId,
            MethodTarget target,
            InjectionSite site,
            HookOrder order,
            Runnable callback) {
        // For instruction sites the host overrides this ordered form; the unordered overload below
        // always forwards here.
        throw new UnsupportedOperationException(
                "Instruction sites are unavailable in this host");
    }

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void hook(String hookId, MethodTarget target, InjectionSite site, Runnable callback) {
        // Passes HookOrder.DEFAULT to the ordered overload, so a host that supports sites needs
        // only one override.
        hook(hookId, target, site, HookOrder.DEFAULT, callback);
    }

    /**
     * Captures locals of the target method at an instruction site.
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void capture(
            String hookId,
            MethodTarget target,
            InjectionSite site,
            List<LocalCapture> captures,
            HookOrder order,
            InstructionCallback callback) {
        // Hosts that support local capture override this ordered form; the overload without an
        // order forwards to it.
        throw new UnsupportedOperationException(
                "Local capture is unavailable in this host");
    }

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void capture(
            String hookId,
            MethodTarget target,
            InjectionSite site,
            List<LocalCapture> captures,
            InstructionCallback callback) {
        // Uses HookOrder.DEFAULT and so reaches the same host override as an explicit default
        // order.
        capture(hookId, target, site, captures, HookOrder.DEFAULT, callback);
    }

    /**
     * Replaces the original operation at an instruction site.
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void redirect(
            String hookId,
            MethodTarget target,
            InjectionSite site,
            HookOrder order,
            RedirectCallback callback) {
        // Hosts that support redirects override this ordered form; the callback's return value
        // replaces the result of the original operation.
        throw new UnsupportedOperationException(
                "Instruction redirects are unavailable in this host");
    }

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void redirect(
            String hookId,
            MethodTarget target,
            InjectionSite site,
            RedirectCallback callback) {
        // Uses HookOrder.DEFAULT and so reaches the same host override as an explicit default
        // order.
        redirect(hookId, target, site, HookOrder.DEFAULT, callback);
    }

    /**
     * Registers a callback at a method anchor.
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    void hook(String hookId, MethodTarget target, HookPoint point, Runnable callback);

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void hook(
            String hookId,
            MethodTarget target,
            HookPoint point,
            HookOrder order,
            Runnable callback) {
        // HookOrder is a record, so equals compares only the priority; new HookOrder(1000) passes,
        // while 999 throws unless the host overrides this overload.
        if (!order.equals(HookOrder.DEFAULT)) {
            throw new UnsupportedOperationException(
                    "Hook priorities are unavailable in this host");
        }
        // Falls through to the abstract anchor hook, the one registration method every host must
        // implement.
        hook(hookId, target, point, callback);
    }

    /**
     * Registers a cancellable injection.
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void inject(String hookId, MethodTarget target, InjectionCallback callback) {
        // Hosts that support cancellable injections override this method; the ordered overload
        // below forwards here only for the default order.
        throw new UnsupportedOperationException(
                "Cancellable injections are unavailable in this host");
    }

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void inject(
            String hookId,
            MethodTarget target,
            HookOrder order,
            InjectionCallback callback) {
        // Same priority check as for anchor hooks: any priority other than 1000 throws unless this
        // overload is overridden.
        if (!order.equals(HookOrder.DEFAULT)) {
            throw new UnsupportedOperationException(
                    "Hook priorities are unavailable in this host");
        }
        inject(hookId, target, callback);
    }

    /**
     * Replaces one method argument. Index zero is the first explicit argument.
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void modifyArgument(
            String hookId,
            MethodTarget target,
            int index,
            ValueModifier modifier) {
        // Hosts that support argument modifiers override this method; the typed overloads reach it
        // through the ordered form below.
        throw new UnsupportedOperationException(
                "Argument modifiers are unavailable in this host");
    }

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void modifyArgument(
            String hookId,
            MethodTarget target,
            int index,
            HookOrder order,
            ValueModifier modifier) {
        // Typed modifyArgument calls arrive here too, so a typed call with a non-default order
        // also throws on hosts that do not override this.
        if (!order.equals(HookOrder.DEFAULT)) {
            throw new UnsupportedOperationException(
                    "Hook priorities are unavailable in this host");
        }
        modifyArgument(hookId, target, index, modifier);
    }

    /**
     * Rewrites the return value of the target method.
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void modifyReturn(String hookId, MethodTarget target, ValueModifier modifier) {
        // Hosts that support return modifiers override this method; the typed overloads reach it
        // through the ordered form below.
        throw new UnsupportedOperationException(
                "Return modifiers are unavailable in this host");
    }

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default void modifyReturn(
            String hookId,
            MethodTarget target,
            HookOrder order,
            ValueModifier modifier) {
        // Non-default priorities are rejected here unless the host overrides this ordered
        // overload.
        if (!order.equals(HookOrder.DEFAULT)) {
            throw new UnsupportedOperationException(
                    "Hook priorities are unavailable in this host");
        }
        modifyReturn(hookId, target, modifier);
    }

    /**
     * The typed accessor below calls this method, so a host without support makes that overload
     * throw as well, after its type check.
     */
    default FieldAccessor accessor(FieldTarget target) {
        throw new UnsupportedOperationException(
                "Field accessors are unavailable in this host");
    }

    /**
     * The typed invoker below calls this method, so it fails here too on hosts without invokers.
     */
    default MethodInvoker invoker(MethodTarget target) {
        throw new UnsupportedOperationException(
                "Method invokers are unavailable in this host");
    }

    /**
     * Type-checked counterpart to argument modification. Primitive arguments expose boxed classes.
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default <T> void modifyArgument(
            String hookId, MethodTarget target, int index, Class<T> type,
            TypedValueModifier<T> modifier) {
        // Forwards to the ordered typed overload, which does all of the checking.
        modifyArgument(hookId, target, index, HookOrder.DEFAULT, type, modifier);
    }

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default <T> void modifyArgument(
            String hookId, MethodTarget target, int index, HookOrder order, Class<T> type,
            TypedValueModifier<T> modifier) {
        // Parses the full descriptor and throws IllegalArgumentException when it is malformed;
        // MethodTarget only checks for the parentheses.
        MethodTypeDesc desc =
                MethodTypeDesc.ofDescriptor(target.descriptor());
        // The count covers the explicit parameters only. For "(ILjava/lang/String;)V" the count is
        // 2, so index 2 or -1 throws here.
        if (index < 0 || index >= desc.parameterCount()) {
            throw new IllegalArgumentException("Argument index out of range: " + index);
        }
        // In that example index 0 yields "I", which needs Integer.class (int.class is rejected),
        // and index 1 needs String.class exactly, not a supertype.
        TypedValues.requireType(desc.parameterType(index).descriptorString(), type);
        // Checks run before delegation, so a bad type fails with IllegalArgumentException even
        // when the host lacks argument modifiers.
        modifyArgument(hookId, target, index, order, TypedValues.modifier(type, modifier));
    }

    /**
     * Type-checked counterpart to return-value modification.
     */
    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default <T> void modifyReturn(
            String hookId, MethodTarget target, Class<T> type,
            TypedValueModifier<T> modifier) {
        // Forwards to the ordered typed overload with HookOrder.DEFAULT.
        modifyReturn(hookId, target, HookOrder.DEFAULT, type, modifier);
    }

    @CallbackThread(CallbackThread.Domain.TARGET_METHOD)
    default <T> void modifyReturn(
            String hookId, MethodTarget target, HookOrder order, Class<T> type,
            TypedValueModifier<T> modifier) {
        // The return descriptor must match exactly; for a void method "V" accepts only Void.class.
        TypedValues.requireType(
                MethodTypeDesc.ofDescriptor(target.descriptor())
                        .returnType()
                        .descriptorString(),
                type);
        // The wrapper casts the current return value to T, hands it to the callback, and casts the
        // callback's result back before the host uses it.
        modifyReturn(hookId, target, order, TypedValues.modifier(type, modifier));
    }

    /**
     * Type-checked view of {@link #accessor}. Primitive field targets expose their boxed classes.
     */
    default <T> TypedFieldAccessor<T> accessor(
            FieldTarget target, Class<T> type) {
        // The check comes before accessor(target), so a mismatched type fails with
        // IllegalArgumentException rather than UnsupportedOperationException.
        TypedValues.requireType(target.descriptor(), type);
        FieldAccessor delegate = accessor(target);
        return new TypedFieldAccessor<>() {
            @Override
            public T get(Object receiver) {
                // type.cast passes null through and throws ClassCastException if the delegate
                // yields another class; primitive fields are expected to come back boxed.
                return type.cast(delegate.get(receiver));
            }

            @Override
            public void set(Object receiver, T value) {
                // Casts again at run time, because with erased generics a raw caller could
                // otherwise hand any object to the untyped delegate.
                delegate.set(receiver, type.cast(value));
            }
        };
    }

    /**
     * Type-checked view of {@link #invoker}.
     */
    default <T> TypedMethodInvoker<T> invoker(
            MethodTarget target, Class<T> type) {
        // Only the return type is checked; arguments pass to the delegate unchecked.
        TypedValues.requireType(
                MethodTypeDesc.ofDescriptor(target.descriptor())
                        .returnType()
                        .descriptorString(),
                type);
        MethodInvoker invoker = invoker(target);
        // Each call's result is cast to T; a void method paired with Void.class yields null, which
        // type.cast accepts.
        return (receiver, args) -> type.cast(invoker.invoke(receiver, args));
    }
}
