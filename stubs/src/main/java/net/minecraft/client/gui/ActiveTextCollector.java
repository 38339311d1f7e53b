// Stand-in for Minecraft's ActiveTextCollector. The stand-in draws no text.
package net.minecraft.client.gui;

public interface ActiveTextCollector {
}
