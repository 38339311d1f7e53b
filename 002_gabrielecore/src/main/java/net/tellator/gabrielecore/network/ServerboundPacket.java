package net.tellator.gabrielecore.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Interfaccia base per pacchetti lato server.
 */
public interface ServerboundPacket extends CustomPayload {
	/**
	 * Gestisce il pacchetto lato server.
	 *
	 * @param context contesto in cui gestire il pacchetto
	 */
	default void handleOnServer(IPayloadContext context){
		// enqueueWork defers the handler to the main game thread instead of running it on the
		// network thread.
		context.enqueueWork(() -> {
			final Player player = context.player();

			// A packet whose sender is not a ServerPlayer is dropped without notice.
			if (player instanceof ServerPlayer serverPlayer) {
				this.handleOnServer(serverPlayer);
			}
		});
	}

	/**
	 * @param player ServerPlayer che ha verificato l'evento
	 */
	void handleOnServer(ServerPlayer player);
}
