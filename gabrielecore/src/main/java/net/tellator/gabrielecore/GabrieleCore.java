package net.tellator.gabrielecore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.tellator.gabrielecore.guard.InstanceGuard;
import net.tellator.gabrielecore.platform.GCPlatform;

/**
 * Shared core of the mod: the logger, the platform installed by the loader entry points, and the
 * loader-agnostic server lifecycle hook.
 */
public final class GabrieleCore {

    public static final Logger LOGGER = LoggerFactory.getLogger(GCInt.MOD_ID);

    private static GCPlatform platform;

    private GabrieleCore() {
    }

    /**
     * Installs the loader platform. Both entry points of a loader call this, so a second call just
     * installs it again.
     */
    public static void init(GCPlatform platform) {
        GabrieleCore.platform = platform;
    }

    public static GCPlatform platform() {
        return platform;
    }

    /** Called by the server-starting hook of either loader: the instance guard checks this launch. */
    public static void onServerStarting() {
        InstanceGuard.check();
    }
}
