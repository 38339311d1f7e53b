// Stand-in for NeoForge's payload context: the receiving side's thread and the player.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    /** Runs the task on the receiving side's game or server thread. */
    void enqueueWork(Runnable task);

    Player player();
}
