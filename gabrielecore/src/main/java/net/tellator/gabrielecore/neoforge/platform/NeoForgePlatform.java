/*
 * Answers the same platform questions on NeoForge: the fixed loader name neoforge, the game and
 * config directories from FMLPaths, and whether a mod id is in the ModList. Nothing is cached, so
 * each call asks FML again.
 */
package net.tellator.gabrielecore.neoforge.platform;

import java.nio.file.Path;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.tellator.gabrielecore.platform.GCPlatform;

/**
 * {@link GCPlatform} backed by NeoForge's FML.
 */
public final class NeoForgePlatform implements GCPlatform {

    @Override
    public String loaderName() {
        return "neoforge";
    }

    @Override
    public Path gameDir() {
        return FMLPaths.GAMEDIR.get();
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isModLoaded(modId);
    }
}
