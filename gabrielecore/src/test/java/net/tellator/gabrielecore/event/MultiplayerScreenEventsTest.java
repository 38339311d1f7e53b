/*
 * Tests the Multiplayer screen hook with both promos turned on. Each case sets the URL and window
 * size, opens a new JoinMultiplayerScreen, and runs onScreenInit with the screen's child list as
 * the add callback. The returned list therefore holds the screen's own widgets plus any the hook
 * added. The tests check that an invalid URL hides both promos with a single warning, that each
 * promo hides on its own when the window is too small for it, and that a second init adds no
 * duplicates.
 */
package net.tellator.gabrielecore.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.tellator.gabrielecore.client.gui.LinkImageButton;
import net.tellator.gabrielecore.client.gui.LinkTextButton;
import net.tellator.gabrielecore.config.ClientConfig;

class MultiplayerScreenEventsTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        new Minecraft(gameDir);
        ClientConfig.load(gameDir);
        ClientConfig.ServerButtonSettings.ShowBanner.set(true);
        ClientConfig.ServerButtonSettings.ShowButton.set(true);
    }

    /** Opens the Multiplayer screen at the given size and runs the init hook as a loader does. */
    private static List<AbstractWidget> open(String url, int width, int height) {
        ClientConfig.ServerButtonSettings.Url.set(url);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.gui.width = width;
        minecraft.gui.height = height;
        JoinMultiplayerScreen screen = new JoinMultiplayerScreen();
        minecraft.gui.setScreen(screen);
        MultiplayerScreenEvents.onScreenInit(screen, screen.children()::add);
        return screen.children();
    }

    private static AbstractWidget find(List<AbstractWidget> widgets, Class<?> type) {
        // Throws NoSuchElementException, failing the test, when no widget of the given type is
        // present.
        return widgets.stream().filter(type::isInstance).findFirst().orElseThrow();
    }

    @Test
    void anInvalidUrlHidesBothWithOneWarning() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The warning is captured from standard error so it can be counted.
        System.setErr(new PrintStream(log, true));
        try {
            // The inputs are an ftp scheme, a blank value, a host with a space, and a value with
            // no scheme at all.
            for (String url : List.of("ftp://example.com/rent", "  ", "https://exa mple.com", "example.com")) {
                // Four children means only the screen's own widgets. A valid URL gives six: the
                // banner and the button are added.
                assertEquals(4, open(url, 427, 240).size(), url);
            }
        } finally {
            System.setErr(err);
        }
        // Splitting with -1 and subtracting one counts the occurrences: one warning across four
        // invalid openings.
        assertEquals(1, log.toString().split("Hiding the Multiplayer promos", -1).length - 1, log.toString());
        // An upper-case scheme is accepted.
        assertEquals(6, open("HTTPS://example.com/rent", 427, 240).size());
    }

    @Test
    void eachPromoHidesWhenTheWindowIsTooSmallForIt() {
        // At width 300 the banner still fits, but the button is hidden.
        List<AbstractWidget> narrow = open("https://example.com/rent", 300, 240);
        assertTrue(find(narrow, LinkImageButton.class).visible);
        assertFalse(find(narrow, LinkTextButton.class).visible);

        List<AbstractWidget> low = open("https://example.com/rent", 427, 150);
        assertFalse(find(low, LinkImageButton.class).visible);
        assertTrue(find(low, LinkTextButton.class).visible);
        // With the banner hidden, the first child starts at y 33 and is 57 high. This is the same
        // top the promo run test shows when no banner is visible.
        assertEquals(33, low.getFirst().getY());
        assertEquals(57, low.getFirst().getHeight());
    }

    @Test
    void initialisingAgainAddsNoSecondWidget() {
        List<AbstractWidget> widgets = open("https://example.com/rent", 427, 240);
        // Runs the hook again on the same screen and list; afterwards only one widget of each kind
        // remains.
        MultiplayerScreenEvents.onScreenInit((JoinMultiplayerScreen) Minecraft.getInstance().gui.screen(), widgets::add);
        assertEquals(1, widgets.stream().filter(LinkImageButton.class::isInstance).count());
        assertEquals(1, widgets.stream().filter(LinkTextButton.class::isInstance).count());
    }
}
