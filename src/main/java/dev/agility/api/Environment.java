/*
 * Which side a ModContext is bound to; ModContext.environment() defaults to CLIENT.
 */
package dev.agility.api;

public enum Environment {
    CLIENT,
    SERVER
}
