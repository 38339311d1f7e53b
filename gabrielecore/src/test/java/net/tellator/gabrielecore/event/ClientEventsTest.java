package net.tellator.gabrielecore.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.tellator.gabrielecore.BadgeServer;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.config.ClientConfig;
import net.tellator.gabrielecore.fabric.platform.FabricPlatform;

class ClientEventsTest {

    @TempDir
    static Path gameDir;
    static BadgeServer server;
    static String label;

    @BeforeAll
    static void start() throws Exception {
        server = new BadgeServer(() -> BadgeServer.titled(label));
        // Set before the config loads and before any hook runs, so the version check asks this
        // local server.
        System.setProperty("gabrielecore.badgeUrl", server.url());
        Minecraft minecraft = new Minecraft(gameDir);
        minecraft.player = new LocalPlayer(minecraft);
        // FabricPlatform supplies the loader name fabric, which the label must match; the neoforge
        // label case below relies on this.
        GabrieleCore.init(new FabricPlatform());
        ClientConfig.load(gameDir);
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    @BeforeEach
    void newerVersionOut() {
        label = "Pack-fabric-1.21.1-2.3.0";
        ClientConfig.MiscSettings.NewVersionMsg.set(true);
        ClientConfig.MiscSettings.ModPackID.set(1234);
        ClientConfig.MiscSettings.Version.set("0.0.0.0");
        Minecraft.getInstance().gui.chat.clear();
    }

    /** Joins, waits the given ticks, leaves, and returns how many chat lines arrived. */
    private static int messagesAfter(int ticks) {
        ClientEvents.onPlayerJoinClient();
        for (int i = 0; i < ticks; i++) {
            ClientEvents.onClientTick();
        }
        ClientEvents.onPlayerLeaveClient();
        // The chat is not cleared between sessions, so within one test the count is cumulative.
        return Minecraft.getInstance().gui.chat.size();
    }

    @Test
    void aNewerVersionIsAnnouncedOnceAfter100Ticks() {
        // 100 ticks are not enough; the next session's 300 ticks post the one message.
        assertEquals(0, messagesAfter(100));
        assertEquals(1, messagesAfter(300));
        assertEquals("There is a newer version of the modpack: 2.3.0", Minecraft.getInstance().gui.chat.getFirst().getString());
    }

    @Test
    void nothingIsShownWhenTheCheckDoesNotApply() {
        // Each case below breaks one condition and restores it before the next: a different
        // installed version string, pack id 0, the message turned off, and a label for the other
        // loader.
        ClientConfig.MiscSettings.Version.set("MyPack 2.3.0");
        assertEquals(0, messagesAfter(300));
        ClientConfig.MiscSettings.Version.set("0.0.0.0");
        ClientConfig.MiscSettings.ModPackID.set(0);
        assertEquals(0, messagesAfter(300));
        ClientConfig.MiscSettings.ModPackID.set(1234);
        ClientConfig.MiscSettings.NewVersionMsg.set(false);
        assertEquals(0, messagesAfter(300));
        ClientConfig.MiscSettings.NewVersionMsg.set(true);
        label = "Pack-neoforge-1.21.1-2.3.0";
        assertEquals(0, messagesAfter(300));
    }

    @Test
    void leavingBeforeTheMessageClearsIt() {
        messagesAfter(50);
        // With the message turned off, the second session posts nothing new. A count of zero
        // therefore shows that the message pending after the first 50 ticks was dropped on
        // leaving.
        ClientConfig.MiscSettings.NewVersionMsg.set(false);
        assertEquals(0, messagesAfter(300));
    }
}
