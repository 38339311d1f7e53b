// Stand-in for Minecraft's title screen: a title and nothing else.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {

    public TitleScreen() {
        super(Component.translatable("narrator.screen.title"));
    }
}
