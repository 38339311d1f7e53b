package net.tellator.gabrielecore.fabric.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.tellator.gabrielecore.network.ClientboundPacket;
import net.tellator.gabrielecore.network.GCNetwork;
import net.tellator.gabrielecore.network.GCPacketRegistrar;
import net.tellator.gabrielecore.network.ServerboundPacket;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Fabric client-side packet registration: registers a receiver for every
 * clientbound packet that runs its {@code handleOnClient}.
 */
public final class FabricClientNetwork implements GCPacketRegistrar {

    /**
     * Only created by register().
     */
    private FabricClientNetwork() {
    }

    public static void register() {
        // GCNetwork calls clientbound or serverbound on this registrar once for each packet type.
        GCNetwork.registerPackets(new FabricClientNetwork());
    }

    /**
     * Receivers are global, so they stay registered across connections. The handler gets the
     * client player from the context.
     */
    @Override
    public <T extends ClientboundPacket> void clientbound(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        //Run the handler on the main client thread.
        ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) ->
                context.client().execute(() -> payload.handleOnClient(context.player())));
    }

    @Override
    public <T extends ServerboundPacket> void serverbound(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        //Nothing to register for serverbound packets on the client.
    }
}
