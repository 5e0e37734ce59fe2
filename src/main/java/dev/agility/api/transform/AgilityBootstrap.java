package dev.agility.api.transform;

import dev.agility.api.thread.CallbackThread;

/**
 * Bootstrap entry point, called at startup.
 */
@CallbackThread(CallbackThread.Domain.STARTUP)
public interface AgilityBootstrap {
    /**
     * Configures Agility for one mod.
     */
    void onBootstrap(BootstrapContext context) throws Exception;
}
