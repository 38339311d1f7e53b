// Stand-in for Minecraft's GuiGraphicsExtractor. Nothing is drawn, but blit fails for a texture that
// is not a classpath resource assets/<namespace>/<path>, as the game would.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {

    public enum HoveredTextEffects {
        NONE
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
        if (GuiGraphicsExtractor.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public ActiveTextCollector textRendererForWidget(AbstractWidget widget, HoveredTextEffects effects) {
        return new ActiveTextCollector() {
        };
    }
}
