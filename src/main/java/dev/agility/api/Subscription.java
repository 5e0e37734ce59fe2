/*
 * Registration handle; close() is redeclared without a checked exception, so try-with-resources
 * needs no catch.
 */
package dev.agility.api;

/**
 * Lifetime represented by one registration. The object is auto-closeable for local scopes.
 */
public interface Subscription extends AutoCloseable {
    @Override void close();
    boolean isActive();
}
