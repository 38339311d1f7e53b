/*
 * Launches each loader once in a fresh game directory. It checks that the title screen was
 * reached, that the client config was written with its server_button section, and that the
 * instance record names the loader that ran.
 */
package net.tellator.gabrielecore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StartTest {

    @TempDir
    Path gameDir;

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void loadsTheModFromItsMetadataAndWritesItsFiles(String loader) throws Exception {
        String output = GameRun.run(loader, this.gameDir, "tick 1", "quit");

        assertTrue(output.contains("== Title Screen"), output);
        assertTrue(Files.readString(this.gameDir.resolve("config/gabrielecore-client.toml")).contains("[server_button]"));
        assertTrue(Files.readString(this.gameDir.resolve("gabrielecore/instance.properties")).contains("loader=" + loader));
    }
}
