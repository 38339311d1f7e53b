/*
 * On client login, fetches the published version for the configured pack ID and, if notices are
 * enabled, tells the player in chat when it differs from the configured version; a static flag
 * allows only one such message per client run.
 */
package net.tellator.gabrielecore.event;

import java.util.Objects;

import net.tellator.gabrielecore.ClientConfig;
import net.tellator.gabrielecore.GCInt;
import net.tellator.gabrielecore.utils.ModpackVersion;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

public class ClientEvents {
    @EventBusSubscriber(modid = GCInt.MOD_ID, value = Dist.CLIENT)
    public static class NeoForgeEvents {
        @SubscribeEvent(priority = EventPriority.LOW)
        public static void onPlayerJoinClient(ClientPlayerNetworkEvent.LoggingIn event) {
			// The fetch runs synchronously inside this handler; a timeout, an unparsable response
			// or any other exception is swallowed, so login continues with no message.
			try {
				String latestVersion = ModpackVersion.getVersionFromModpackID(ClientConfig.MiscSettings.ModPackID.get());

				// Any string difference triggers the notice, e.g. remote "26.0.8" against
				// configured "26.0.7", and also an older remote version.
				if (ClientConfig.MiscSettings.NewVersionMsg.get() && !versionMessageSent && !Objects.equals(latestVersion, ClientConfig.MiscSettings.Version.get())) {
					event.getPlayer().sendSystemMessage(Component.literal("There is a newer version of the modpack: " + latestVersion).withStyle(ChatFormatting.AQUA));
					versionMessageSent = true; // Imposta il flag per evitare futuri messaggi
				}
			} catch (Exception ignored) {
			}
        }

	}

	/**
	 * Nothing resets this flag, so reconnecting to a server never repeats the notice.
	 */
	private static boolean versionMessageSent = false;

}
