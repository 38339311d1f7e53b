/*
 * On each client join the config is reloaded and, if the new-version notice is on and a positive
 * modpack ID is set, the modpack's current version is looked up. If it differs from the configured
 * version, an aqua chat message is queued. Each client tick counts the delay down while a player
 * exists and then sends the message once. Leaving the server clears the queue and the
 * once-per-session flag.
 */
package net.tellator.gabrielecore.event;

import net.tellator.gabrielecore.config.ClientConfig;
import net.tellator.gabrielecore.utils.ModpackVersion;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Loader-agnostic client-side event logic (the "new modpack version available"
 * chat notice).
 */
public final class ClientEvents {

    private static boolean CheckedVersionUpdate = false;

    private static Component PendingMessage = null;
    private static int TicksUntilMessage = -1;

    private ClientEvents() {
    }

    public static void onPlayerJoinClient() {
        //Reload the config at every login so that changes to it are picked up
        ClientConfig.reloadIfChanged();
        if (ClientConfig.MiscSettings.NewVersionMsg.get() == false) return;

        if (CheckedVersionUpdate == false) {
            int ModPackID = ClientConfig.MiscSettings.ModPackID.get();
            if (ModPackID <= 0) return;
            try {
                String version = ModpackVersion.getVersionFromModpackID(ModPackID);
                if (version != null && ModpackVersion.isSameVersion(version, ClientConfig.MiscSettings.Version.get()) == false) {
                    // Set only when a newer version is found, so a matching version or a failed
                    // lookup is checked again at the next join.
                    CheckedVersionUpdate = true;
                    PendingMessage = Component.literal("There is a newer version of the modpack: " + version).withStyle(ChatFormatting.AQUA);
                    // Trace: 100 ticks with a player present only decrement this to 0, and the
                    // 101st such tick sends the message.
                    TicksUntilMessage = 100;
                }
            } catch (Exception e) {
                //Ignore any failure of the version lookup
            }
        }
    }

    public static void onPlayerLeaveClient() {
        CheckedVersionUpdate = false;

        PendingMessage = null;
        TicksUntilMessage = -1;
    }

    public static void onClientTick() {
        if (TicksUntilMessage >= 0 && PendingMessage != null) {
            Minecraft mc = Minecraft.getInstance();
            // With no player the countdown pauses rather than being lost.
            if (mc.player == null) return;
            if (TicksUntilMessage > 0) {
                TicksUntilMessage--;
                return;
            }

            mc.player.sendSystemMessage(PendingMessage);

            PendingMessage = null;
            TicksUntilMessage = -1;
        }
    }
}
