package net.tellator.gabrielecore.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.client.GCClient;
import net.tellator.gabrielecore.event.ClientEvents;
import net.tellator.gabrielecore.event.InstanceGuardEvents;
import net.tellator.gabrielecore.event.MultiplayerScreenEvents;
import net.tellator.gabrielecore.fabric.platform.FabricPlatform;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;

/**
 * Fabric client entrypoint. Installs the platform, initialises GCClient and
 * the clientbound packet handlers, then wires the loader screen + connection
 * events to the shared loader-agnostic handlers.
 */
public class GabrieleCoreFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Installed here as well as in the common entrypoint.
        GabrieleCore.init(new FabricPlatform());
        GCClient.init();
        //clientbound packets bridged to the shared handleOnClient
        FabricClientNetwork.register();

        //player join/leave notifications (new-version message)
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientEvents.onPlayerJoinClient());
        // Disconnect clears the pending notice and the version flag, so each new connection checks
        // again.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientEvents.onPlayerLeaveClient());

        //poll the instance guard and the pending chat message every client tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The guard is polled before the chat countdown on every tick. It stops itself once it
            // has finished.
            InstanceGuardEvents.onClientTick();
            ClientEvents.onClientTick();
        });

        //promo widgets for the Multiplayer screen, added after every layout pass and
        //repositioned each frame
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Only the Multiplayer screen gets promo widgets. Other screens get no extra listener.
            if (!(screen instanceof JoinMultiplayerScreen)) return;
            // Widgets go straight into the screen's own widget list, so later lookups in
            // children() find them.
            MultiplayerScreenEvents.onScreenInit(screen, Screens.getWidgets(screen)::add);
            // Registered on this screen instance, so the layout is reapplied before each of its
            // frames.
            ScreenEvents.beforeExtract(screen).register((drawn, extractor, mouseX, mouseY, tickProgress) ->
                    MultiplayerScreenEvents.onScreenRender(drawn));
        });
    }
}
