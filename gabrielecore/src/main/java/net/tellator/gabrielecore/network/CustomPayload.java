package net.tellator.gabrielecore.network;

import net.tellator.gabrielecore.GCInt;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Interfaccia base per implementazioni di CustomPacketPayload.
 */
public interface CustomPayload extends CustomPacketPayload {
	/**
	 * Genera un oggetto Type già specializzato.
	 *
	 * @param name nome del Type
	 * @return tipo del payload specializzato
	 * @param <T> tipo generico del payload
	 */
	static <T extends CustomPacketPayload> Type<T> createType(String name) {
		// The type id is namespaced under MOD_ID, so payload names only need to be unique within
		// this mod.
		return new Type<>(GCInt.makeId(name));
	}
}
