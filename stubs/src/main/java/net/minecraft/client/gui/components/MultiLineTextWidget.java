// Stand-in for Minecraft's MultiLineTextWidget: sized from its text, wrapped at its maximum width.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class MultiLineTextWidget extends AbstractWidget {

    private final Font font;

    public MultiLineTextWidget(Component message, Font font) {
        super(0, 0, 0, 0, message);
        this.font = font;
        setMaxWidth(Integer.MAX_VALUE);
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        List<String> lines = this.font.split(getMessage().getString(), maxWidth);
        this.width = lines.stream().mapToInt(this.font::width).max().orElse(0);
        this.height = lines.size() * this.font.lineHeight;
        return this;
    }

    /** The stand-in draws no text, so centring changes nothing. */
    public MultiLineTextWidget setCentered(boolean centered) {
        return this;
    }
}
