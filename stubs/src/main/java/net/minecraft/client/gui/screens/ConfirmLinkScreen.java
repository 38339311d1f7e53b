// Stand-in for Minecraft's link confirmation: shows the link and a Cancel button back to the parent.
// The stand-in opens no browser.
package net.minecraft.client.gui.screens;

import java.net.URI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {

    private final Screen parent;
    private final URI url;

    private ConfirmLinkScreen(Screen parent, URI url, boolean trusted) {
        super(Component.translatable(trusted ? "chat.link.confirmTrusted" : "chat.link.confirm"));
        this.parent = parent;
        this.url = url;
    }

    public static void confirmLinkNow(Screen parent, URI url, boolean trusted) {
        Minecraft.getInstance().gui.setScreen(new ConfirmLinkScreen(parent, url, trusted));
    }

    @Override
    protected void init() {
        MultiLineTextWidget link = addRenderableWidget(new MultiLineTextWidget(Component.literal(this.url.toString()), this.font));
        link.setRectangle(link.getWidth(), link.getHeight(), (this.width - link.getWidth()) / 2, 70);
        // Minecraft's screen also has a button that copies the link to the clipboard, which this
        // stub does not offer.
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> this.minecraft.gui.setScreen(this.parent))
                .bounds(this.width / 2 - 50, 100, 100, 20).build());
    }
}
