// Stand-in for NeoForge's ModContainer, handed to a mod's constructor.
package net.neoforged.fml;

public class ModContainer {
}
