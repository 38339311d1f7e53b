/*
 * Runs the game once per loader with the banner and the Rent a Server button turned on, opens the
 * Multiplayer screen, then resizes it and clicks through it. The output is split at each screen
 * heading. Chunks 3, 5 and 7 are the frames drawn at 427x240, 200x140 and 427x240 again, and
 * chunks 8 and 10 are the link prompts opened by the button and by the banner.
 */
package net.tellator.gabrielecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class PromoRunTest {

    private static final String BANNER = "[https://example.com/rent]";

    @TempDir
    Path gameDir;

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void bannerAndRentButtonJoinTheMultiplayerScreen(String loader) throws Exception {
        GameRun.writeConfig(this.gameDir, "", "ShowBanner = true\nShowButton = true\nUrl = \"https://example.com/rent\"");
        String[] screens = GameRun.run(loader, this.gameDir, "multiplayer", "frame", "resize 200 140", "frame",
                "resize 427 240", "frame", "click Rent a Server", "click Cancel", "click https://example.com/rent", "quit").split("\n== ");

        String shown = screens[3] + "\n";
        // At width 427 the 400-wide banner is centred: (427 - 400) / 2 = 13.5, truncated to 13.
        assertTrue(shown.contains(BANNER + " at 13,37 size 400x38\n"), shown);
        assertTrue(shown.contains("[Server list] at 0,79 size 427x101\n"), shown);
        assertTrue(shown.contains("[Join Server] at 7,188 size 100x20\n"), shown);
        assertTrue(shown.contains("[Add Server] at 215,188 size 100x20\n"), shown);
        // Buttons are 100 wide and start 104 apart: 7, then 215 two steps on, then 319 after Add
        // Server.
        assertTrue(shown.contains("[Rent a Server] at 319,188 size 100x20\n"), shown);

        String tooSmall = screens[5] + "\n";
        // At 200x140 both promos are hidden, and the server list rises to y 33.
        assertTrue(tooSmall.contains(BANNER + " at 0,0 size 1x1 (hidden)"), tooSmall);
        assertTrue(tooSmall.contains("[Rent a Server] at 0,0 size 100x20 (hidden)"), tooSmall);
        assertTrue(tooSmall.contains("[Server list] at 0,33 size 200x47\n"), tooSmall);

        // Back at full size the frame matches the first one. After Cancel, chunk 9 matches it too,
        // so the prompt returns to the same screen.
        assertEquals(screens[3], screens[7]);
        assertTrue(screens[8].startsWith("Do you want to open this link") && screens[8].contains(BANNER), screens[8]);
        assertEquals(screens[3], screens[9]);
        assertTrue(screens[10].startsWith("Do you want to open this link") && screens[10].contains(BANNER), screens[10]);
    }
}
