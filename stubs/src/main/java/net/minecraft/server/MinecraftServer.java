// Stand-in for Minecraft's integrated server: a task queue run on its tick, and the connected player.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;

public class MinecraftServer extends BlockableEventLoop {

    public final ServerPlayer player = new ServerPlayer();

    public void tick() {
        runAllTasks();
    }
}
