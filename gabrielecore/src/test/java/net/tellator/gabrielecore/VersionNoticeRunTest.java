/*
 * Runs a join followed by 401 ticks, with a local badge server whose label holds this loader and
 * version 2.3.0, and a config whose version is 0.0.0.0. It checks that exactly one newer-version
 * notice reaches the chat, on the tick after the first hundred.
 */
package net.tellator.gabrielecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class VersionNoticeRunTest {

    private static final String NOTICE = "[CHAT] There is a newer version of the modpack: 2.3.0";

    @TempDir
    Path gameDir;

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void aNewerVersionReachesTheChat100TicksAfterJoining(String loader) throws Exception {
        GameRun.writeConfig(this.gameDir, "ModPackID = 1234\nNewVersionMsg = true\nVersion = \"0.0.0.0\"", "");
        try (BadgeServer server = new BadgeServer(() -> BadgeServer.titled("Pack-" + loader + "-1.21.1-2.3.0"))) {
            String output = GameRun.run(List.of("-Dgabrielecore.badgeUrl=" + server.url()), loader, this.gameDir,
                    "join", "tick 100", "tick 1", "tick 300", "quit");
            // After each command the launcher shows the open screen: none while in the world.
            String[] afterEachCommand = output.split("== In the world");
            // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
            // is the number of [CHAT] lines, which must be exactly one.
            assertEquals(1, output.split("\\[CHAT]", -1).length - 1, output);
            // Chunk 2 lies between the headings printed after tick 100 and after tick 1, so the
            // notice arrives on tick 101 and not earlier.
            assertTrue(afterEachCommand[2].contains(NOTICE), output);
        }
    }
}
