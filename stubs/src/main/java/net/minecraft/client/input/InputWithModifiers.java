// Stand-in for Minecraft's InputWithModifiers: the input that pressed a button.
package net.minecraft.client.input;

public interface InputWithModifiers {

    int modifiers();
}
