/*
 * Unit tests for the instance guard and the game-directory file helper. They run against a client
 * whose game directory is a temp directory shared by all tests, with the Fabric platform
 * installed. They cover trimming versions to major.minor, comparing a recorded launch with the
 * current one, handling an incomplete record, and refusing paths that leave the game directory.
 */
package net.tellator.gabrielecore.guard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.fabric.platform.FabricPlatform;
import net.tellator.gabrielecore.utils.file.GCFilesHelper;

class InstanceGuardTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        new Minecraft(gameDir);
        GabrieleCore.init(new FabricPlatform());
    }

    @Test
    void majorMinorKeepsTheFirstTwoNumbersOnly() {
        assertEquals("1.21", InstanceGuard.majorMinor("1.21.1"));
        // Surrounding spaces are trimmed, and any parts past the second are dropped.
        assertEquals("1.21", InstanceGuard.majorMinor(" 1.21.1.3 "));
        assertEquals("1.20", InstanceGuard.majorMinor("1.20.6"));
        assertEquals("26.1", InstanceGuard.majorMinor("26.1"));
        // A value with no dot comes back unchanged.
        assertEquals("24w14a", InstanceGuard.majorMinor("24w14a"));
    }

    @Test
    void loaderIsComparedWithoutCaseAndVersionByMinor() {
        InstanceGuard.Launch current = new InstanceGuard.Launch("neoforge", "1.21.4");
        // Loader names match ignoring case, and 1.21.1 and 1.21.4 share 1.21, so neither change is
        // flagged.
        assertFalse(new InstanceGuard.Mismatch(new InstanceGuard.Launch("NeoForge", "1.21.1"), current).loaderChanged());
        assertFalse(new InstanceGuard.Mismatch(new InstanceGuard.Launch("NeoForge", "1.21.1"), current).minecraftChanged());
        // forge differs from neoforge and 1.20 differs from 1.21, so both changes are flagged.
        assertTrue(new InstanceGuard.Mismatch(new InstanceGuard.Launch("forge", "1.20.6"), current).loaderChanged());
        assertTrue(new InstanceGuard.Mismatch(new InstanceGuard.Launch("forge", "1.20.6"), current).minecraftChanged());
    }

    @Test
    void anIncompleteRecordCountsAsAFirstLaunch() throws Exception {
        Path record = gameDir.resolve("gabrielecore/instance.properties");
        Files.createDirectories(record.getParent());
        // The empty minecraft value makes the record incomplete. check then treats the launch as a
        // first one: it reports no mismatch and rewrites the record with loader=fabric from the
        // installed platform.
        Files.writeString(record, "loader=neoforge\nminecraft=\n");
        InstanceGuard.check();
        assertNull(InstanceGuard.getMismatch());
        assertTrue(Files.readString(record).contains("loader=fabric"));
    }

    @Test
    void filesOutsideTheGameDirectoryAreRefused() {
        // Both paths resolve above the game directory through .., so the helper returns null and
        // creates nothing.
        assertNull(GCFilesHelper.createFile("..", "outside.txt"));
        assertNull(GCFilesHelper.createDir("a", "..", "..", "outside"));
        assertFalse(GCFilesHelper.exists(gameDir.resolve("../outside.txt")));
        assertFalse(Files.exists(gameDir.resolve("../outside.txt")));

        // A path inside the game directory is created, and its resolved location is returned.
        assertEquals(gameDir.resolve("inside/file.txt"), GCFilesHelper.createFile("inside", "file.txt"));
        assertTrue(GCFilesHelper.exists(gameDir.resolve("inside/file.txt")));
        assertTrue(GCFilesHelper.isFirstRun());
    }
}
