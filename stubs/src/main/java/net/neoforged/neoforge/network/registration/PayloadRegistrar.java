// Stand-in for NeoForge's payload registrar: keeps each type's direction, codec and handler, and
// receive() plays the connection handing a payload to its handler, off the game thread.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> PAYLOADS = new ConcurrentHashMap<>();

    /** The stand-in connection has one protocol version, so the version is not checked. */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(type, new Registration<>(false, codec, handler));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(type, new Registration<>(true, codec, handler));
    }

    private PayloadRegistrar register(CustomPacketPayload.Type<?> type, Registration<?> registration) {
        if (PAYLOADS.putIfAbsent(type, registration) != null) {
            throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
        }
        return this;
    }

    /**
     * A payload arrives: its handler runs with a context of the receiving side, whose player is the
     * client's own for a clientbound payload and the sender for a serverbound one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload, Player player) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Unknown payload " + payload.type().id());
        }
        Minecraft client = Minecraft.getInstance();
        Executor thread = registration.toServer() ? client.getSingleplayerServer()::execute : client::execute;
        registration.handler().handle(payload, new Context(thread, player));
    }

    private record Registration<T>(boolean toServer, StreamCodec<?, ?> codec, IPayloadHandler<T> handler) {
    }

    private record Context(Executor thread, Player player) implements IPayloadContext {

        @Override
        public void enqueueWork(Runnable task) {
            this.thread.execute(task);
        }
    }
}
