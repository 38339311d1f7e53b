// Stand-in for Minecraft's integrated server: a task queue run on its tick, and the connected player.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {

    public final ServerPlayer player = new ServerPlayer();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) {
            task.run();
        }
    }
}
