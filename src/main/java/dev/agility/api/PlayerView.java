/*
 * Value record of a connected player, the id and name that ServerAccess looks players up by.
 */
package dev.agility.api;

import java.util.UUID;

/** Connected player crossing the API boundary instead of a game entity. */
public record PlayerView(UUID id, String name) {}
