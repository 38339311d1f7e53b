package net.tellator.gabrielecore.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The data packet channel. Mods built on Gabriele Core hand their packet types in with
 * {@link #clientbound} and {@link #serverbound} before the loader starts them; each loader's
 * {@link GCPacketRegistrar} then registers every one of them with {@link #registerPackets}.
 */
public final class GCNetwork {

    private static final List<Consumer<GCPacketRegistrar>> PACKETS = new ArrayList<>();

    private GCNetwork() {
    }

    public static <T extends ClientboundPacket> void clientbound(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        PACKETS.add(registrar -> registrar.clientbound(type, codec));
    }

    public static <T extends ServerboundPacket> void serverbound(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        PACKETS.add(registrar -> registrar.serverbound(type, codec));
    }

    /** Calls the registrar once for each packet type handed in, in the order they came. */
    public static void registerPackets(GCPacketRegistrar registrar) {
        PACKETS.forEach(packet -> packet.accept(registrar));
    }
}
