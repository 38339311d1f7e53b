// Stand-in for Minecraft's NarrationElementOutput. The stand-in has no narrator.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
