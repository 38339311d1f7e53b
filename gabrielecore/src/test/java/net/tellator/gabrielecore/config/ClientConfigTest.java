/*
 * Tests how ClientConfig loads and saves its TOML file, using a fresh temporary directory for each
 * test. The settings are static and shared by all tests, so each test loads the values it checks.
 * Order(1) runs the defaults test before the others have loaded other values. The tests cover
 * writing defaults on first load, round trips through each value type's TOML form, falling back on
 * bad entries, reloading after an edit, and leaving an unreadable file untouched.
 */
package net.tellator.gabrielecore.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientConfigTest {

    @TempDir
    Path dir;

    @Test
    @Order(1)
    void firstLoadWritesDefaultsAndEditsAreReadBack() throws Exception {
        // No file exists yet, so load writes one holding each entry's comment and default.
        ClientConfig.load(this.dir);
        Path file = this.dir.resolve("gabrielecore-client.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("#Show the hosting banner on top of the server list"), written);
        assertTrue(written.contains("ShowBanner = false"), written);
        assertTrue(written.contains("Url = \"https://www.bisecthosting.com/AFFILIATE_CODE?r=ccm\""), written);
        assertTrue(written.contains("Version = \"0.0.0.0\""), written);

        // The values are written through each type's own TOML form and read back from it.
        ClientConfig.ServerButtonSettings.ShowBanner.set(true);
        // StringValue writes the quotes and the backslash as \" and \\, and they must come back
        // unchanged.
        ClientConfig.ServerButtonSettings.Url.set("https://example.com/a \"b\" \\c");
        ClientConfig.SPEC.save();
        // Edits the saved file by hand. The default width is written as MaxWidth = 400, which this
        // line replaces.
        Files.writeString(file, Files.readString(file).replace("MaxWidth = 400", "MaxWidth = 640"));
        // The values in memory are changed before reloading, so the asserts pass only if load read
        // them back from the file.
        ClientConfig.ServerButtonSettings.ShowBanner.set(false);
        ClientConfig.ServerButtonSettings.Url.set("");
        ClientConfig.load(this.dir);
        assertEquals(true, ClientConfig.ServerButtonSettings.ShowBanner.get());
        assertEquals("https://example.com/a \"b\" \\c", ClientConfig.ServerButtonSettings.Url.get());
        assertEquals(640, ClientConfig.ServerButtonSettings.MaxWidth.getAsInt());
    }

    @Test
    void badValuesFallBackToTheirDefaults() throws Exception {
        // Each bad line fails in a different way: a capitalised boolean, a string missing its
        // closing quote, an unknown word, an unquoted URL, and a width above the allowed range.
        Files.writeString(this.dir.resolve("gabrielecore-client.toml"), """
                [misc]
                NewVersionMsg = True
                Version = "1.0
                [server_button]
                ShowBanner = maybe
                ShowButton = true
                Url = https://example.com
                MaxWidth = 5000
                """);
        ClientConfig.load(this.dir);
        assertEquals(false, ClientConfig.MiscSettings.NewVersionMsg.get());
        assertEquals("0.0.0.0", ClientConfig.MiscSettings.Version.get());
        assertEquals(false, ClientConfig.ServerButtonSettings.ShowBanner.get());
        // The one valid line among the bad ones still applies.
        assertEquals(true, ClientConfig.ServerButtonSettings.ShowButton.get());
        assertEquals("https://www.bisecthosting.com/AFFILIATE_CODE?r=ccm", ClientConfig.ServerButtonSettings.Url.get());
        // The out-of-range 5000 becomes 1000, not the default of 400.
        assertEquals(1000, ClientConfig.ServerButtonSettings.MaxWidth.getAsInt());
    }

    @Test
    void reloadIfChangedPicksUpEditsMadeAfterLoading() throws Exception {
        Path file = this.dir.resolve("gabrielecore-client.toml");
        // Only one entry is given, so the others keep their defaults.
        Files.writeString(file, "[server_button]\nShowButton = false\n");
        ClientConfig.load(this.dir);
        assertEquals(false, ClientConfig.ServerButtonSettings.ShowButton.get());

        Files.writeString(file, Files.readString(file).replace("ShowButton = false", "ShowButton = true"));
        // Moves the modified time 2 s forward so it differs from the one seen at load, even if
        // both writes fall within the same timestamp unit.
        Files.setLastModifiedTime(file, FileTime.fromMillis(Files.getLastModifiedTime(file).toMillis() + 2000));
        ClientConfig.reloadIfChanged();
        assertEquals(true, ClientConfig.ServerButtonSettings.ShowButton.get());
    }

    @Test
    void aFileThatCannotBeReadIsNotOverwritten() throws Exception {
        Path file = this.dir.resolve("gabrielecore-client.toml");
        // 0xE9 alone is not valid UTF-8.
        byte[] settings = "[misc]\nModPackID = 1234\nVersion = \"caf\u00e9\"\n".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(file, settings);
        ClientConfig.load(this.dir);
        // The load must leave the bytes exactly as they were instead of writing defaults over
        // them.
        assertArrayEquals(settings, Files.readAllBytes(file));
    }
}
