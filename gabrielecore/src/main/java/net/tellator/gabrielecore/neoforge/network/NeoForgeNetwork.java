/*
 * Adapts the platform-neutral packet registration in GCNetwork to NeoForge payloads. When the mod
 * bus posts RegisterPayloadHandlersEvent, register wraps that event's registrar for this mod id
 * and passes it to GCNetwork.registerPackets. That method then calls clientbound or serverbound
 * for each packet type, binding its codec and handler.
 */
package net.tellator.gabrielecore.neoforge.network;

import net.tellator.gabrielecore.GCInt;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.network.ClientboundPacket;
import net.tellator.gabrielecore.network.GCNetwork;
import net.tellator.gabrielecore.network.GCPacketRegistrar;
import net.tellator.gabrielecore.network.ServerboundPacket;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NeoForgeNetwork implements GCPacketRegistrar {

    private final PayloadRegistrar registrar;

    /**
     * Private, so instances are created only inside register, each tied to one event's registrar.
     */
    private NeoForgeNetwork(PayloadRegistrar registrar) {
        this.registrar = registrar;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        GCNetwork.registerPackets(new NeoForgeNetwork(event.registrar(GCInt.MOD_ID)));
    }

    @Override
    public <T extends ClientboundPacket> void clientbound(
            CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        // enqueueWork moves the handler off the network thread onto the main game thread, so
        // handleOnClient can safely touch game state; it receives the context's player.
        registrar.playToClient(type, codec, (payload, context) ->
                context.enqueueWork(() -> payload.handleOnClient(context.player()))
        );
        GabrieleCore.LOGGER.debug("Registered clientbound packet: {}", type.id());
    }

    @Override
    public <T extends ServerboundPacket> void serverbound(
            CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        registrar.playToServer(type, codec, (payload, context) ->
                context.enqueueWork(() -> {
                    // If the sender is not a ServerPlayer, the packet is dropped without calling
                    // the handler and without logging.
                    if (context.player() instanceof ServerPlayer serverPlayer) {
                        payload.handleOnServer(serverPlayer);
                    }
                })
        );
        GabrieleCore.LOGGER.debug("Registered serverbound packet: {}", type.id());
    }
}
