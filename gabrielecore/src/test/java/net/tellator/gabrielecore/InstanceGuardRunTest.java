/*
 * Launches the game in a child JVM through GameRun and checks the instance guard end to end. A
 * first launch writes gabrielecore/instance.properties. The tests then edit that record by text
 * replacement so it looks as if an earlier launch used another loader or Minecraft version, launch
 * again, and read the printed screens. They check which change lines the mismatch screen lists,
 * that Accept rewrites the record, and that Continue and Quit Game leave it as it was.
 */
package net.tellator.gabrielecore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class InstanceGuardRunTest {

    private static final String MISMATCH_TITLE = "== This instance was started with another game setup";
    private static final String LOADER_LINE = "The mod loader has changed.";
    private static final String MINECRAFT_LINE = "The Minecraft version has changed.";

    @TempDir
    Path gameDir;

    private Path record() {
        return this.gameDir.resolve("gabrielecore/instance.properties");
    }

    private void editRecord(String from, String to) throws Exception {
        // This is a plain replace. If the from text is not in the record, the file is rewritten
        // unchanged and the test carries on with no edit made.
        Files.writeString(record(), Files.readString(record()).replace(from, to));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void anotherLoaderShowsTheMismatchScreenUntilAccepted(String loader) throws Exception {
        String other = loader.equals("fabric") ? "neoforge" : "fabric";
        // This first launch only creates the record, naming this loader.
        GameRun.run(loader, this.gameDir, "tick 1", "quit");
        editRecord("loader=" + loader, "loader=" + other);

        String output = GameRun.run(loader, this.gameDir, "tick 1", "click Accept", "quit");
        assertTrue(output.contains("This instance was first launched with " + other + " 26.1, it is now running " + loader + " 26.1."), output);
        // Cuts the output from the mismatch title to the last title-screen heading, so the checks
        // see only the text printed with the mismatch screen.
        String screen = output.substring(output.indexOf(MISMATCH_TITLE), output.lastIndexOf("== Title Screen"));
        assertTrue(screen.contains(LOADER_LINE), screen);
        assertFalse(screen.contains(MINECRAFT_LINE), screen);
        // Accept rewrites the record with the current loader, so the next launch below shows no
        // screen.
        assertTrue(Files.readString(record()).contains("loader=" + loader));

        assertFalse(GameRun.run(loader, this.gameDir, "tick 1", "quit").contains(MISMATCH_TITLE));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void aServerStartChecksTheInstanceToo(String loader) throws Exception {
        // join starts a server, whose starting hook runs the guard too, so the record is written
        // along that path as well.
        GameRun.run(loader, this.gameDir, "join", "quit");
        assertTrue(Files.readString(record()).contains("loader=" + loader));
    }

    @Test
    void onlyAMinorVersionChangeCountsAndContinueOrQuitLeaveTheRecord() throws Exception {
        GameRun.run("fabric", this.gameDir, "tick 1", "quit");
        // 26.1.4 and 26.1 share the major.minor 26.1, so no screen appears.
        editRecord("minecraft=26.1", "minecraft=26.1.4");
        assertFalse(GameRun.run("fabric", this.gameDir, "tick 1", "quit").contains(MISMATCH_TITLE));

        // 1.21.1 has a different major.minor, so the screen lists only the Minecraft line.
        editRecord("minecraft=26.1.4", "minecraft=1.21.1");
        String output = GameRun.run("fabric", this.gameDir, "tick 1", "click Continue", "quit");
        String screen = output.substring(output.indexOf(MISMATCH_TITLE), output.lastIndexOf("== Title Screen"));
        assertTrue(screen.contains(MINECRAFT_LINE), screen);
        assertFalse(screen.contains(LOADER_LINE), screen);

        // Continue left the record at 1.21.1, so this launch shows the screen again. After Quit
        // Game the multiplayer command never opens its screen, and the record still holds 1.21.1.
        output = GameRun.run("fabric", this.gameDir, "tick 1", "click Quit Game", "multiplayer");
        assertTrue(output.contains(MISMATCH_TITLE), output);
        assertFalse(output.contains("== Play Multiplayer"), output);
        assertTrue(Files.readString(record()).contains("minecraft=1.21.1"));
    }
}
