// Stand-in for Fabric API's screen events: after init, and before each frame of one screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {

    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) -> listeners.forEach(listener -> listener.afterInit(client, screen, width, height)));

    private static final Map<Screen, Event<BeforeExtract>> BEFORE_EXTRACT = new WeakHashMap<>();

    private ScreenEvents() {
    }

    public static Event<BeforeExtract> beforeExtract(Screen screen) {
        return BEFORE_EXTRACT.computeIfAbsent(screen, key -> new Event<>(listeners -> (drawn, extractor, mouseX, mouseY, tickProgress) ->
                listeners.forEach(listener -> listener.beforeExtract(drawn, extractor, mouseX, mouseY, tickProgress))));
    }

    /** Each init starts a screen's own events afresh, as the widgets they served are gone. */
    public static void clearScreenEvents(Screen screen) {
        BEFORE_EXTRACT.remove(screen);
    }

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface BeforeExtract {
        void beforeExtract(Screen screen, GuiGraphicsExtractor extractor, int mouseX, int mouseY, float tickProgress);
    }
}
