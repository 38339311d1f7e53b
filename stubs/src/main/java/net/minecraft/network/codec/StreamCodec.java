// Stand-in for Minecraft's StreamCodec: kept with its payload type. The stand-in network hands payload objects over as they are.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
