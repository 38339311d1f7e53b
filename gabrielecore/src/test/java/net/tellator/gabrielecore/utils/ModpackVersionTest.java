/*
 * Tests ModpackVersion in three ways: against a local badge server whose SVG the test swaps
 * between calls, against a socket that never answers, and through its pure string helpers. Each
 * network test sets the gabrielecore.badgeUrl system property to its server before calling, and
 * nothing clears it afterwards.
 */
package net.tellator.gabrielecore.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import net.tellator.gabrielecore.BadgeServer;

class ModpackVersionTest {

    /**
     * The server's supplier reads this field on every request, so reassigning it changes the next
     * response.
     */
    private String svg;

    @Test
    void theLabelComesFromTheTitleThenTheLastTextElement() throws Exception {
        try (BadgeServer server = new BadgeServer(() -> this.svg)) {
            System.setProperty("gabrielecore.badgeUrl", server.url());
            this.svg = BadgeServer.titled("Pack-fabric-2.3.0");
            assertEquals("Pack-fabric-2.3.0", ModpackVersion.getLabelFromModpackID(1234));
            // No title, two text elements; the label expected is the last one's content, not
            // "version".
            this.svg = "<svg>\n<text x=\"5\" y=\"14\">version</text>\n<text x=\"60\" y=\"14\" fill=\"#fff\">Pack-1.4.0</text>\n</svg>";
            assertEquals("Pack-1.4.0", ModpackVersion.getLabelFromModpackID(1234));
            // Neither a title nor a positioned text element, so no label can be found and an
            // IOException is expected.
            this.svg = "<svg><text>no position</text></svg>";
            assertThrows(IOException.class, () -> ModpackVersion.getLabelFromModpackID(1234));
        }
    }

    @Test
    void aBadgeHostThatNeverAnswersTimesOut() throws Exception {
        // Connections wait in the backlog and are never answered.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("gabrielecore.badgeUrl", "http://127.0.0.1:" + silent.getLocalPort() + "/v/");
            // The 30-second preemptive limit ends the test even if the read timeout never fires.
            assertTimeoutPreemptively(Duration.ofSeconds(30),
                    () -> assertThrows(SocketTimeoutException.class, () -> ModpackVersion.getLabelFromModpackID(1234)));
        }
    }

    @Test
    void matchesLoaderTellsNeoForgeFromForge() {
        assertTrue(ModpackVersion.matchesLoader("Pack-NeoForge-1.21.1-2.3.0", "neoforge"));
        // "NeoForge" must not match "forge", although "forge" appears inside it.
        assertFalse(ModpackVersion.matchesLoader("Pack-NeoForge-1.21.1-2.3.0", "forge"));
        assertFalse(ModpackVersion.matchesLoader("Pack-Forge-1.20.1-2.3.0", "neoforge"));
        // Here "forge" stands as its own dash-separated token, so it matches.
        assertTrue(ModpackVersion.matchesLoader("Pack-fabric-forge-2.3.0", "forge"));
        // A label that names no loader is still expected to match fabric.
        assertTrue(ModpackVersion.matchesLoader("Pack 2.3.0", "fabric"));
    }

    @Test
    void extractVersionFromStringFallsBackToTheLastTokenWithADigit() {
        // The last dash token is picked, not the game version 1.21.1 before it.
        assertEquals("2.3.0", ModpackVersion.extractVersionFromString("Pack-neoforge-1.21.1-2.3.0"));
        assertEquals("v5", ModpackVersion.extractVersionFromString("Pack-v5"));
        // No token contains a digit, so the result is null.
        assertNull(ModpackVersion.extractVersionFromString("Pack final"));
    }

    @Test
    void isSameVersionNormalisesOnlyTheInstalledString() {
        assertTrue(ModpackVersion.isSameVersion("2.3.0", "MyPack 2.3.0"));
        assertFalse(ModpackVersion.isSameVersion("2.3.0", "2.3.1"));
        assertFalse(ModpackVersion.isSameVersion("Pack 2.3.0", "2.3.0"));
        // Surrounding spaces are ignored even when the value has no digits.
        assertTrue(ModpackVersion.isSameVersion("beta", " beta "));
        // A null first argument gives false, not an exception.
        assertFalse(ModpackVersion.isSameVersion(null, "2.3.0"));
    }
}
