// Stand-in for Minecraft's AbstractButton: a widget that can be pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {

    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress(InputWithModifiers input);

    /** The stand-in draws no text. */
    protected void extractDefaultLabel(ActiveTextCollector text) {
    }
}
