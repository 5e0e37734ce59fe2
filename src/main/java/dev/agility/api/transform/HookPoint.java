/*
 * Anchors taken by the one abstract hook method of BootstrapContext.
 */
package dev.agility.api.transform;

/**
 * Method anchors for hooks.
 */
public enum HookPoint {
    HEAD,
    RETURN
}
