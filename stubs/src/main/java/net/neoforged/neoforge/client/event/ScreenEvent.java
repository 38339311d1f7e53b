// Stand-in for NeoForge's screen events: after init (with a way to add widgets) and before a frame.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {

    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return this.screen;
    }

    public abstract static class Init extends ScreenEvent {

        protected Init(Screen screen) {
            super(screen);
        }

        public static class Post extends Init {

            public Post(Screen screen) {
                super(screen);
            }

            public void addListener(GuiEventListener listener) {
                // A listener that is not an AbstractWidget fails this cast, while NeoForge accepts
                // any GuiEventListener.
                getScreen().children().add((AbstractWidget) listener);
            }
        }
    }

    public abstract static class Render extends ScreenEvent {

        protected Render(Screen screen) {
            super(screen);
        }

        public static class Pre extends Render {

            public Pre(Screen screen) {
                super(screen);
            }
        }
    }
}
