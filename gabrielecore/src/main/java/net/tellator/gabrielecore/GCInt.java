package net.tellator.gabrielecore;

import net.minecraft.resources.Identifier;

/**
 * Interfaccia per metodi comuni a tutto il mod
 */
public interface GCInt {
    String MOD_ID = "gabrielecore";

    /**
     * All ids built here share the MOD_ID namespace, so callers pass only the path.
     */
    static Identifier makeId(String id) {
        return Identifier.fromNamespaceAndPath(MOD_ID, id);
    }
}
