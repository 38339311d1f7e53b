// Stand-in for NeoForge's FMLPaths: the game directory is the launcher's, config lies inside it.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public Path get() {
        Path gameDir = Minecraft.getInstance().gameDirectory;
        return this == GAMEDIR ? gameDir : gameDir.resolve("config");
    }
}
