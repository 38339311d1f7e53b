package net.tellator.gabrielecore.platform;

import java.nio.file.Path;

/**
 * Everything Gabriele Core needs from the loader it runs under.
 */
public interface GCPlatform {

    /**
     * The name of the loader Gabriele Core runs under.
     */
    String loaderName();

    /**
     * The path of the instance's game directory.
     */
    Path gameDir();

    /**
     * The path of the instance's {@code config} directory.
     */
    Path configDir();

    /**
     * Whether a mod with the given id is present in this instance.
     */
    boolean isModLoaded(String modId);
}
