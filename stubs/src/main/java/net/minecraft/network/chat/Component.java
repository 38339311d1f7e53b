// Stand-in for Minecraft's Component: literal or translated text, resolved by getString().
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {

    /** A String for literal text, a {@link TranslatableContents} for translated text. */
    Object getContents();

    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }
}
