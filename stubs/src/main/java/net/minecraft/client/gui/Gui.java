// Stand-in for the client's screen handling: the open screen, the window's scaled size, a frame and the chat.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {

    private final Minecraft minecraft;
    private Screen screen;
    public int width = 427;
    public int height = 240;
    public final List<Component> chat = new ArrayList<>();

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return this.screen;
    }

    /** The loading overlay; the stand-in has none. */
    public Object overlay() {
        return null;
    }

    /**
     * Null only closes the screen here, whereas the game's Minecraft.setScreen opens the title
     * screen when null is set and no world is loaded.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this.minecraft, this.width, this.height);
        }
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.screen != null) {
            this.screen.resize(width, height);
        }
    }

    /** One frame: the loaders' before-render events, then the visible widgets. */
    public void extract() {
        if (this.screen == null) {
            return;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // The before-render events always get a mouse at 0,0 and a tick progress of 0.
        ScreenEvents.beforeExtract(this.screen).invoker().beforeExtract(this.screen, graphics, 0, 0, 0.0F);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(this.screen));
        for (AbstractWidget widget : List.copyOf(this.screen.children())) {
            widget.extractRenderState(graphics, 0, 0, 0.0F);
        }
    }

    public void addChat(Component message) {
        this.chat.add(message);
        System.out.println("[CHAT] " + message.getString());
    }
}
