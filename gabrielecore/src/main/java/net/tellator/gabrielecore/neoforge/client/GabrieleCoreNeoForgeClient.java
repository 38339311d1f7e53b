/*
 * NeoForge entry point that loads only on the CLIENT dist. The constructor sets up core and client
 * state, then adds five static listeners to the game bus. Each listener ignores the NeoForge
 * event's type and forwards to the shared ClientEvents, InstanceGuardEvents or
 * MultiplayerScreenEvents handlers, so no logic lives in this platform layer.
 */
package net.tellator.gabrielecore.neoforge.client;

import net.tellator.gabrielecore.GCInt;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.client.GCClient;
import net.tellator.gabrielecore.event.ClientEvents;
import net.tellator.gabrielecore.event.InstanceGuardEvents;
import net.tellator.gabrielecore.event.MultiplayerScreenEvents;
import net.tellator.gabrielecore.neoforge.platform.NeoForgePlatform;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = GCInt.MOD_ID, dist = Dist.CLIENT)
public class GabrieleCoreNeoForgeClient {

    public GabrieleCoreNeoForgeClient(IEventBus modEventBus, ModContainer modContainer) {
        GabrieleCore.init(new NeoForgePlatform());
        GCClient.init();

        IEventBus gameBus = NeoForge.EVENT_BUS;
        // LOW priority makes the join handler run after any listeners at the default NORMAL
        // priority for the same login event.
        gameBus.addListener(EventPriority.LOW, GabrieleCoreNeoForgeClient::onPlayerJoinClient);
        gameBus.addListener(GabrieleCoreNeoForgeClient::onPlayerLeaveClient);
        gameBus.addListener(GabrieleCoreNeoForgeClient::onClientTick);
        gameBus.addListener(GabrieleCoreNeoForgeClient::onScreenInit);
        gameBus.addListener(GabrieleCoreNeoForgeClient::onScreenRender);
    }

    private static void onPlayerJoinClient(ClientPlayerNetworkEvent.LoggingIn event) {
        ClientEvents.onPlayerJoinClient();
    }

    private static void onPlayerLeaveClient(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientEvents.onPlayerLeaveClient();
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        // Post fires after each client tick's work, and the instance guard runs before the general
        // client tick handler.
        InstanceGuardEvents.onClientTick();
        ClientEvents.onClientTick();
    }

    private static void onScreenInit(ScreenEvent.Init.Post event) {
        // The event's addListener is passed as a callback so the shared code can add widgets to
        // the newly built screen without depending on the NeoForge event type.
        MultiplayerScreenEvents.onScreenInit(
                event.getScreen(),
                event::addListener
        );
    }

    private static void onScreenRender(ScreenEvent.Render.Pre event) {
        // Pre fires every frame before the screen draws itself.
        MultiplayerScreenEvents.onScreenRender(event.getScreen());
    }
}
