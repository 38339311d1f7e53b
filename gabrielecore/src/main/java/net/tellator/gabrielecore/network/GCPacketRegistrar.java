package net.tellator.gabrielecore.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Loader-specific backend of {@link GCNetwork}. Each loader translates these calls into its
 * own payload registration.
 */
public interface GCPacketRegistrar {

    <T extends ClientboundPacket> void clientbound(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec);

    <T extends ServerboundPacket> void serverbound(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec);
}
