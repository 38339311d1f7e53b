// Stand-in for Minecraft's LocalPlayer: the client's player, whose system messages go to the chat.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void sendSystemMessage(Component message) {
        this.minecraft.gui.addChat(message);
    }
}
