// Stand-in for the Minecraft client: no renderer or world, just the state the mod reads and the
// points where a loader-patched game fires the Fabric and NeoForge events (tick, join, leave).
package net.minecraft.client;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class Minecraft extends BlockableEventLoop {

    private static Minecraft instance;

    public final Path gameDirectory;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    /** Null until a world is joined. */
    public LocalPlayer player;
    private MinecraftServer server;
    private boolean running = true;

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void stop() {
        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }

    public MinecraftServer getSingleplayerServer() {
        return this.server;
    }

    public void tick() {
        runAllTasks();
        if (this.server != null) {
            // The integrated server ticks here, on the client's thread; in the game it runs on its
            // own server thread, so server and client tasks all run on one thread in this stub.
            this.server.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Opens a singleplayer world: the integrated server starts, then the player logs in to it. */
    public void joinWorld() {
        this.server = new MinecraftServer();
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this.server);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        this.player = new LocalPlayer(this);
        this.gui.setScreen(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public void leaveWorld() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, this);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        this.player = null;
        this.server = null;
        this.gui.setScreen(new TitleScreen());
    }
}
