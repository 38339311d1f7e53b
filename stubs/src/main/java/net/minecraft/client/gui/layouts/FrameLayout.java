// Stand-in for Minecraft's FrameLayout: centring an element in a rectangle.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public final class FrameLayout {

    private FrameLayout() {
    }

    public static void centerInRectangle(LayoutElement element, ScreenRectangle rectangle) {
        element.setX(rectangle.left() + (rectangle.width() - element.getWidth()) / 2);
        element.setY(rectangle.top() + (rectangle.height() - element.getHeight()) / 2);
    }
}
