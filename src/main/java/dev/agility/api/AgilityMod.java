package dev.agility.api;

import dev.agility.api.thread.CallbackThread;

/** Stable entrypoint contract implemented by all Agility mods. */
@CallbackThread(CallbackThread.Domain.CLIENT)
public interface AgilityMod {
    /**
     * @param context lifetime-owned facade; all registrations here are cleaned on stop
     */
    void onInitialize(ModContext context) throws Exception;
}
