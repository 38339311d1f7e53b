package net.tellator.gabrielecore.client;

import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.config.ClientConfig;

public final class GCClient {

    private static boolean initialized;

    private GCClient() {
    }

    /**
     * Loads the client config. Safe to call more than once: only the first call has any effect.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        // Set before loading, so a load that throws is not retried by later calls.
        initialized = true;
        ClientConfig.load(GabrieleCore.platform().configDir());
    }
}
