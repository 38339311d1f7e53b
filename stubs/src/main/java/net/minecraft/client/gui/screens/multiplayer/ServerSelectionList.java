// Stand-in for Minecraft's server list: an empty list widget with a position and a size.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class ServerSelectionList extends AbstractWidget {

    public ServerSelectionList(int width, int height, int y) {
        super(0, y, width, height, Component.literal("Server list"));
    }

    public void updateSizeAndPosition(int width, int height, int y) {
        setRectangle(width, height, 0, y);
    }
}
