/*
 * Turns a texture into a button: the whole image is drawn scaled to the widget bounds, lighter
 * while hovered or focused. Pressing it hands the URL to the vanilla link confirmation screen,
 * which goes back to the given parent screen. The button message is the URL text, and default
 * narration reads it out.
 */
package net.tellator.gabrielecore.client.gui;

import java.net.URI;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Clickable texture that opens a link behind the vanilla confirmation screen.
 * The texture is drawn slightly darker ({@link #TINT_NORMAL}) unless hovered or focused.
 */
public class LinkImageButton extends AbstractButton {

    private static final int TINT_NORMAL = 0xFFCCCCCC;
    private static final int TINT_HOVERED = 0xFFFFFFFF;

    private final Identifier texture;
    private final int textureWidth;
    private final int textureHeight;
    private final URI url;
    private final Screen parentScreen;

    public LinkImageButton(int x, int y, int width, int height, Identifier texture, int textureWidth, int textureHeight, URI url, Screen parentScreen) {
        // Uses the URL as the message because there is no visible label, so default narration has
        // something to read.
        super(x, y, width, height, Component.literal(url.toString()));
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.url = url;
        this.parentScreen = parentScreen;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Focus from keyboard navigation counts like hover. A white tint leaves the texture
        // unchanged, while 0xCC scales each colour channel to about 80%.
        int tint = this.isHoveredOrFocused() ? TINT_HOVERED : TINT_NORMAL;
        // Samples from 0,0 over the full texture size and draws it into the widget size, so the
        // whole image is stretched to the bounds even if the ratios differ.
        graphics.blit(RenderPipelines.GUI_TEXTURED, this.texture, this.getX(), this.getY(), 0.0F, 0.0F, this.getWidth(), this.getHeight(), this.textureWidth, this.textureHeight, this.textureWidth, this.textureHeight, tint);
    }

    @Override
    public void onPress(InputWithModifiers input) {
        // Nothing opens directly; the confirmation screen takes over and returns to parentScreen
        // afterwards.
        ConfirmLinkScreen.confirmLinkNow(this.parentScreen, this.url, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput builder) {
        this.defaultButtonNarrationText(builder);
    }
}
