// Stand-in for NeoForge's ModList: the mods the launcher loaded.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {

    private static final ModList INSTANCE = new ModList();

    /** Filled by the launcher. */
    public final Set<String> mods = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isModLoaded(String modId) {
        return this.mods.contains(modId);
    }
}
