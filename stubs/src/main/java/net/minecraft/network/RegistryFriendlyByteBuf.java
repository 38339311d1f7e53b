// Stand-in for Minecraft's RegistryFriendlyByteBuf. The stand-in network hands payload objects over as they are, so no bytes are written.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
