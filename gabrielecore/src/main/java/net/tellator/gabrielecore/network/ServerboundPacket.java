package net.tellator.gabrielecore.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * A packet meant to be sent to the server.
 */
public interface ServerboundPacket extends CustomPayload {

    /**
     * Handles the packet on the server, on the server thread, for the player who sent it.
     *
     * @param player The player that sent the packet.
     */
    void handleOnServer(ServerPlayer player);
}
