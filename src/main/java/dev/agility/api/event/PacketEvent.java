package dev.agility.api.event;

/**
 * Observes a packet without retaining gameplay objects. {@code packet} is the protocol
 * payload; {@code connection} is the connection it travels on.
 */
public record PacketEvent(Object connection, Object packet, boolean outbound) {}
