// Stand-in for Minecraft's Multiplayer screen: the server list (33 px from the top, 60 from the
// bottom) and the vanilla top button row, 52 px above the bottom. Its buttons do nothing here.
package net.minecraft.client.gui.screens.multiplayer;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {

    private static final List<String> TOP_ROW = List.of("selectServer.select", "selectServer.direct", "selectServer.add");

    public JoinMultiplayerScreen() {
        super(Component.translatable("multiplayer.title"));
    }

    @Override
    protected void init() {
        addRenderableWidget(new ServerSelectionList(this.width, this.height - 33 - 60, 33));
        int x = (this.width - TOP_ROW.size() * 104 + 4) / 2;
        for (String key : TOP_ROW) {
            addRenderableWidget(Button.builder(Component.translatable(key), button -> {
            }).bounds(x, this.height - 52, 100, 20).build());
            x += 104;
        }
    }
}
