/*
 * Runtime-retained annotation naming the execution context a callback type or method runs in, so
 * it can be read by reflection.
 */
package dev.agility.api.thread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Declares the exact host execution context a public callback promises to use. */
@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.METHOD, ElementType.TYPE})
public @interface CallbackThread {
    Domain value();
    // RENDER marks HUD and world or entity render callbacks, PACKET_METHOD marks packet callbacks.
    enum Domain { CLIENT, RENDER, PACKET_METHOD, TARGET_METHOD, STARTUP, SERVER }
}
