// Stand-in for Fabric Loader: the game and config directories come from the launcher's game
// directory, and the mods are those the launcher loaded.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Filled by the launcher. */
    public final Set<String> mods = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Minecraft.getInstance().gameDirectory;
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public boolean isModLoaded(String id) {
        return this.mods.contains(id);
    }
}
