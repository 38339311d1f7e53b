package net.tellator.gabrielecore.network;

import net.minecraft.world.entity.player.Player;

/**
 * A packet meant to be sent to the client.
 */
public interface ClientboundPacket extends CustomPayload {

    /**
     * Handles the packet on the client, on the game thread.
     *
     * @param player The client's player.
     */
    void handleOnClient(Player player);
}
