/*
 * Priority value; the ordered overloads compare it to DEFAULT by record equality.
 */
package dev.agility.api.transform;

/**
 * Order among hooks on one anchor. The default priority is 1000.
 */
public record HookOrder(int priority) {
    public static final HookOrder DEFAULT = new HookOrder(1000);
}
