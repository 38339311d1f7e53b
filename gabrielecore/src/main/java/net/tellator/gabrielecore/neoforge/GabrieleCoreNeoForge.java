/*
 * NeoForge entry point shared by both sides. It passes a NeoForgePlatform to GabrieleCore.init,
 * then registers the packet setup and the server-start hook on their event buses.
 */
package net.tellator.gabrielecore.neoforge;

import net.tellator.gabrielecore.GCInt;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.neoforge.network.NeoForgeNetwork;
import net.tellator.gabrielecore.neoforge.platform.NeoForgePlatform;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@Mod(GCInt.MOD_ID)
public class GabrieleCoreNeoForge {

    public GabrieleCoreNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        GabrieleCore.init(new NeoForgePlatform());

        // Payload handlers are registered on the mod bus, because that is where
        // RegisterPayloadHandlersEvent is posted.
        modEventBus.addListener(NeoForgeNetwork::register);

        // Server lifecycle events are posted on the game bus, so this listener goes there instead.
        NeoForge.EVENT_BUS.addListener(GabrieleCoreNeoForge::onServerStarting);
    }

    private static void onServerStarting(ServerStartingEvent event) {
        GabrieleCore.onServerStarting();
    }
}
