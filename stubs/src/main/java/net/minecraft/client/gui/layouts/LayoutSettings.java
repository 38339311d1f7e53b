// Stand-in for Minecraft's LayoutSettings: the one alignment the mod asks for.
package net.minecraft.client.gui.layouts;

public class LayoutSettings {

    boolean centerHorizontally;

    public LayoutSettings alignHorizontallyCenter() {
        this.centerHorizontally = true;
        return this;
    }
}
