/*
 * Checks that Ping (clientbound) and Pong (serverbound), handed to GCNetwork once before any game
 * starts, reach their handlers under Fabric and under NeoForge. Each handler runs on the game
 * thread at the next tick, with the right player. Handlers write the shared statics handledBy and
 * handledOn, and arrives reads them, so the order is always: start the game, join a world, deliver
 * from a separate thread, assert nothing ran yet, tick, then assert.
 */
package net.tellator.gabrielecore.network;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** A mod built on Gabriele Core hands two packets in before the loader starts. */
class GCNetworkTest {

    /**
     * Static because the packet records are nested records with no test instance to write to; read
     * and reset by arrives.
     */
    static Player handledBy;
    /**
     * Compared with the test thread, which plays the game thread, to show the handler was moved
     * off the delivering thread.
     */
    static Thread handledOn;

    record Ping() implements ClientboundPacket {
        /**
         * The one instance used both when handing the packet in and by type(), so receiver lookups
         * keyed by type find it.
         */
        static final Type<Ping> TYPE = CustomPayload.createType("ping");

        @Override
        public Type<Ping> type() {
            return TYPE;
        }

        @Override
        public void handleOnClient(Player player) {
            handledBy = player;
            handledOn = Thread.currentThread();
        }
    }

    record Pong() implements ServerboundPacket {
        static final Type<Pong> TYPE = CustomPayload.createType("pong");

        @Override
        public Type<Pong> type() {
            return TYPE;
        }

        @Override
        public void handleOnServer(ServerPlayer player) {
            handledBy = player;
            handledOn = Thread.currentThread();
        }
    }

    @TempDir
    Path gameDir;

    /**
     * Runs once for both tests. The anonymous codecs are never used to decode here, because the
     * deliveries below pass payload objects, not bytes.
     */
    @BeforeAll
    static void handPacketsIn() {
        GCNetwork.clientbound(Ping.TYPE, new StreamCodec<>() {
        });
        GCNetwork.serverbound(Pong.TYPE, new StreamCodec<>() {
        });
    }

    @BeforeEach
    void clear() {
        // Stops a value left by an earlier test from satisfying the first null check in arrives.
        handledBy = null;
    }

    /** Delivers as the network does, off the game thread, then checks the handler waits for a tick. */
    private static void arrives(Runnable delivery, Player expected) throws Exception {
        Thread network = new Thread(delivery);
        network.start();
        // Joining waits for the delivery to finish, so a null handledBy after it means the handler
        // was queued, not run.
        network.join();
        assertNull(handledBy);
        // The tick runs the queued tasks on this thread.
        Minecraft.getInstance().tick();
        assertSame(expected, handledBy);
        assertSame(Thread.currentThread(), handledOn);
        // Resets so the next delivery in the same test starts from null.
        handledBy = null;
    }

    @Test
    void fabricRunsEachHandlerOnItsThreadWithThePlayer() throws Exception {
        Minecraft minecraft = Main.start("fabric", this.gameDir);
        // The world must be joined first, because it creates the local player and the singleplayer
        // server that the deliveries and expected values read.
        minecraft.joinWorld();
        arrives(() -> ClientPlayNetworking.receive(new Ping()), minecraft.player);
        arrives(() -> ServerPlayNetworking.receive(new Pong(), minecraft.getSingleplayerServer().player), minecraft.getSingleplayerServer().player);
    }

    @Test
    void neoForgeRunsEachHandlerOnItsThreadAndDropsAServerboundPacketFromAClientPlayer() throws Exception {
        Minecraft minecraft = Main.start("neoforge", this.gameDir);
        minecraft.joinWorld();
        arrives(() -> PayloadRegistrar.receive(new Ping(), minecraft.player), minecraft.player);
        arrives(() -> PayloadRegistrar.receive(new Pong(), minecraft.getSingleplayerServer().player), minecraft.getSingleplayerServer().player);
        // A Pong arriving from the client's own player expects null, so its handler must not run
        // even after the tick.
        arrives(() -> PayloadRegistrar.receive(new Pong(), minecraft.player), null);
    }
}
