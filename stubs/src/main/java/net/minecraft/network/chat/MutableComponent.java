// Stand-in for Minecraft's MutableComponent. Styles are accepted; the stand-in draws no text, so they are not kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {

    private final Object contents;

    MutableComponent(Object contents) {
        this.contents = contents;
    }

    @Override
    public Object getContents() {
        return this.contents;
    }

    @Override
    public String getString() {
        return this.contents instanceof TranslatableContents translatable ? translatable.resolve() : (String) this.contents;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(this.contents);
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }
}
