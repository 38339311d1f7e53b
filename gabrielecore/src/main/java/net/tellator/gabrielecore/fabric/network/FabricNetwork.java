/*
 * Registers each packet type that GCNetwork.registerPackets passes in with Fabric's play payload
 * registry, and gives serverbound types a global receiver. That receiver passes the decoded
 * payload and its sending player to handleOnServer on the server thread.
 */
package net.tellator.gabrielecore.fabric.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.network.ClientboundPacket;
import net.tellator.gabrielecore.network.GCNetwork;
import net.tellator.gabrielecore.network.GCPacketRegistrar;
import net.tellator.gabrielecore.network.ServerboundPacket;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Fabric's half of the data packet channel: payloads travel over the play channel,
 * server-side handling is dispatched onto the server thread.
 */
public final class FabricNetwork implements GCPacketRegistrar {

    /**
     * The only instance is the one register() creates and hands to GCNetwork.
     */
    private FabricNetwork() {
    }

    public static void register() {
        GCNetwork.registerPackets(new FabricNetwork());
    }

    @Override
    public <T extends ClientboundPacket> void clientbound(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        // Only the codec is registered here; this class attaches no client-side receiver.
        PayloadTypeRegistry.clientboundPlay().register(type, codec);
        GabrieleCore.LOGGER.debug("Registered clientbound packet: {}", type.id());
    }

    @Override
    public <T extends ServerboundPacket> void serverbound(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        PayloadTypeRegistry.serverboundPlay().register(type, codec);
        // execute queues the handler on the server thread, so handleOnServer does not run on the
        // networking thread.
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> context.server().execute(() -> payload.handleOnServer(context.player())));
        GabrieleCore.LOGGER.debug("Registered serverbound packet: {}", type.id());
    }
}
