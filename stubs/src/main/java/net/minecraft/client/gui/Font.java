// Stand-in for Minecraft's Font: a fixed-width font, 6 pixels a character and 9 a line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Font {

    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }

    /** Splits the text at spaces into lines no wider than maxWidth, where a single word allows. */
    public List<String> split(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && width(longer) > maxWidth) {
                lines.add(line);
                longer = word;
            }
            line = longer;
        }
        lines.add(line);
        return lines;
    }
}
