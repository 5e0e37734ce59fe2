package dev.agility.api.event;

/** Mutable public state crossing the dependency boundary; values must be used only during this render phase. */
public record WorldRenderEvent(Object renderer, Object camera) {}
