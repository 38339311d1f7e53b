/*
 * Answers the core's platform questions through the FabricLoader singleton: the fixed loader name
 * fabric, the game and config directories Fabric reports, and whether a mod id is loaded. Each
 * call asks the loader afresh and keeps no state.
 */
package net.tellator.gabrielecore.fabric.platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.tellator.gabrielecore.platform.GCPlatform;

/**
 * {@link GCPlatform} backed by Fabric Loader.
 */
public final class FabricPlatform implements GCPlatform {

    @Override
    public String loaderName() {
        return "fabric";
    }

    @Override
    public Path gameDir() {
        return FabricLoader.getInstance().getGameDir();
    }

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }
}
