package net.tellator.gabrielecore.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.fabric.network.FabricNetwork;
import net.tellator.gabrielecore.fabric.platform.FabricPlatform;

/**
 * Fabric common entrypoint: installs the loader platform and registers the
 * network packets.
 */
public class GabrieleCoreFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Installs the platform first so it is in place before packets and lifecycle hooks are set
        // up.
        GabrieleCore.init(new FabricPlatform());
        //Registers the network packets
        FabricNetwork.register();
        //server lifecycle events
        ServerLifecycleEvents.SERVER_STARTING.register(server -> GabrieleCore.onServerStarting());
    }
}
