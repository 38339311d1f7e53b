/*
 * Draws a flat green button with a text label that opens a URL through the vanilla link
 * confirmation screen, which returns to the given parent screen. Hover or keyboard focus switches
 * both the border and the fill to lighter shades. Narration reads the button message.
 */
package net.tellator.gabrielecore.client.gui;

import java.net.URI;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

/**
 * Text button that opens a link behind the vanilla confirmation screen.
 * Drawn as a flat filled rectangle with a one pixel border.
 */
public class LinkTextButton extends AbstractButton {

    private static final int BORDER = 0xFF1B5E20;
    private static final int BORDER_HOVERED = 0xFF7BE07B;
    private static final int BACKGROUND = 0xFF2E7D32;
    private static final int BACKGROUND_HOVERED = 0xFF3FA046;

    private final URI url;
    private final Screen parentScreen;

    public LinkTextButton(int x, int y, int width, int height, Component message, URI url, Screen parentScreen) {
        super(x, y, width, height, message);
        this.url = url;
        this.parentScreen = parentScreen;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // One flag drives both colours, so border and background always change together on hover
        // or focus.
        boolean active = this.isHoveredOrFocused();
        int x = this.getX();
        int y = this.getY();
        int right = x + this.getWidth();
        int bottom = y + this.getHeight();
        // The border is a full rectangle that the inset fill paints over, leaving one pixel of
        // border on each side. For example, a 100 x 20 button at 0,0 gets a fill from 1,1 to
        // 99,19.
        graphics.fill(x, y, right, bottom, active ? BORDER_HOVERED : BORDER);
        graphics.fill(x + 1, y + 1, right - 1, bottom - 1, active ? BACKGROUND_HOVERED : BACKGROUND);
        // With no hover text effects, the label looks the same whether or not the button is
        // active; only the colours change.
        ActiveTextCollector text = graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE);
        this.extractDefaultLabel(text);
    }

    @Override
    public void onPress(InputWithModifiers input) {
        // Same behaviour as LinkImageButton: confirm first, then go back to parentScreen.
        ConfirmLinkScreen.confirmLinkNow(this.parentScreen, this.url, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput builder) {
        this.defaultButtonNarrationText(builder);
    }
}
