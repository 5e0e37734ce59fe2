package dev.agility.api;

/** Immutable, host-neutral metadata. */
public record ModInfo(String id, String version) {}
