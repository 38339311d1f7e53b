// Stand-in for Minecraft's BlockableEventLoop: tasks handed in from any thread, run on the loop's own thread.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BlockableEventLoop {

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Runs the task on the loop's thread at the start of its next tick. */
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    protected void runAllTasks() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) {
            task.run();
        }
    }
}
