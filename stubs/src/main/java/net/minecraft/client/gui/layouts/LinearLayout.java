// Stand-in for Minecraft's LinearLayout: children in a row or a column, a fixed spacing apart.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Only nested LinearLayouts are arranged before the children are placed, whereas Minecraft's
 * layouts arrange any nested Layout.
 */
public class LinearLayout implements LayoutElement {

    private final boolean vertical;
    private final List<LayoutElement> children = new ArrayList<>();
    private final LayoutSettings settings = new LayoutSettings();
    private int spacing;
    private int x;
    private int y;
    private int width;
    private int height;

    private LinearLayout(boolean vertical) {
        this.vertical = vertical;
    }

    public static LinearLayout vertical() {
        return new LinearLayout(true);
    }

    public static LinearLayout horizontal() {
        return new LinearLayout(false);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public LayoutSettings defaultCellSetting() {
        return this.settings;
    }

    public <T extends LayoutElement> T addChild(T child) {
        this.children.add(child);
        return child;
    }

    /** Sizes nested layouts, then places the children from this layout's corner. */
    public void arrangeElements() {
        int along = 0;
        int across = 0;
        for (LayoutElement child : this.children) {
            if (child instanceof LinearLayout layout) {
                layout.arrangeElements();
            }
            across = Math.max(across, this.vertical ? child.getWidth() : child.getHeight());
        }
        for (LayoutElement child : this.children) {
            if (this.vertical) {
                child.setY(this.y + along);
                child.setX(this.x + (this.settings.centerHorizontally ? (across - child.getWidth()) / 2 : 0));
                along += child.getHeight() + this.spacing;
            } else {
                child.setX(this.x + along);
                child.setY(this.y);
                along += child.getWidth() + this.spacing;
            }
        }
        along = Math.max(0, along - this.spacing);
        this.width = this.vertical ? across : along;
        this.height = this.vertical ? along : across;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        this.children.forEach(child -> child.visitWidgets(consumer));
    }

    @Override
    public int getX() {
        return this.x;
    }

    @Override
    public int getY() {
        return this.y;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setX(int x) {
        int offset = x - this.x;
        this.x = x;
        this.children.forEach(child -> child.setX(child.getX() + offset));
    }

    @Override
    public void setY(int y) {
        int offset = y - this.y;
        this.y = y;
        this.children.forEach(child -> child.setY(child.getY() + offset));
    }
}
