package dev.agility.api.event;

/** Runs in the packet-processing method. Heavy work must leave this callback immediately. */
@FunctionalInterface
public interface PacketCallback {
    /** @return true to suppress the packet before gameplay receives it */
    boolean onPacket(PacketEvent event) throws Exception;
}
