/*
 * Shows a blocking notice built from an InstanceGuard.Mismatch. The constructor builds the message
 * list once: a details line naming the recorded and current launch, optional loader and Minecraft
 * lines, and an advice line. init lays out the title and those messages with a quit button and a
 * row of continue and accept buttons, and repositionElements centres the result. Continue and
 * accept both return to the parent screen, and accept first records the current launch through
 * InstanceGuard.acceptCurrent. Narration reads the title and the same message list.
 */
package net.tellator.gabrielecore.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.tellator.gabrielecore.guard.InstanceGuard;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.FrameLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Blocking notice shown for a mismatch reported by the {@link InstanceGuard guard}. Esc is disabled,
 * so the player has to pick one of the buttons.
 */
public class InstanceMismatchScreen extends Screen {

    private static final String KEY = "gui.gabrielecore.instance_mismatch.";
    private static final int CONTENT_WIDTH = 300;
    private static final int SPACING = 12;
    private static final int BUTTON_SPACING = 6;

    private final Screen parent;
    private final InstanceGuard.Mismatch mismatch;
    /**
     * Filled in the constructor so init and getNarrationMessage read the same lines in the same
     * order.
     */
    private final List<Component> messages = new ArrayList<>();
    private final LinearLayout layout = LinearLayout.vertical();

    public InstanceMismatchScreen(Screen parent, InstanceGuard.Mismatch mismatch) {
        super(Component.translatable(KEY + "title"));
        this.parent = parent;
        this.mismatch = mismatch;

        // The translation takes two arguments, the recorded launch first and the current one
        // second, each shown in yellow by highlight.
        messages.add(Component.translatable(KEY + "details", highlight(mismatch.recorded()), highlight(mismatch.current())));
        // The loader and Minecraft lines are independent, so either, both or neither may appear
        // between details and advice.
        if (mismatch.loaderChanged()) {
            messages.add(Component.translatable(KEY + "loader"));
        }
        if (mismatch.minecraftChanged()) {
            messages.add(Component.translatable(KEY + "minecraft"));
        }
        messages.add(Component.translatable(KEY + "advice"));
    }

    @Override
    protected void init() {
        // Cell defaults must be set before children are added, so every child is centred
        // horizontally.
        layout.spacing(SPACING).defaultCellSetting().alignHorizontallyCenter();

        layout.addChild(text(title.copy().withStyle(ChatFormatting.RED, ChatFormatting.BOLD)));
        messages.forEach(message -> layout.addChild(text(message)));

        LinearLayout buttons = LinearLayout.vertical().spacing(BUTTON_SPACING);
        buttons.addChild(Button.builder(Component.translatable(KEY + "quit"), button -> minecraft.stop())
                .width(CONTENT_WIDTH)
                .build());

        // Two half buttons plus the gap match the quit button: (300 - 6) / 2 = 147, and 147 + 6 +
        // 147 = 300.
        int halfWidth = (CONTENT_WIDTH - BUTTON_SPACING) / 2;
        LinearLayout continueRow = LinearLayout.horizontal().spacing(BUTTON_SPACING);
        continueRow.addChild(Button.builder(Component.translatable(KEY + "continue"), button -> leave())
                .width(halfWidth)
                .tooltip(Tooltip.create(Component.translatable(KEY + "continue.tooltip")))
                .build());
        continueRow.addChild(Button.builder(Component.translatable(KEY + "accept"), button -> {
                    // The guard is updated before leaving, so the current launch is stored by the
                    // time the parent screen returns.
                    InstanceGuard.acceptCurrent();
                    leave();
                })
                .width(halfWidth)
                .tooltip(Tooltip.create(Component.translatable(KEY + "accept.tooltip")))
                .build());
        buttons.addChild(continueRow);
        layout.addChild(buttons);

        // Only the leaf widgets are registered with the screen, which is what makes them drawn and
        // clickable; the layout itself only positions them.
        layout.visitWidgets(this::addRenderableWidget);
        // Places the freshly added widgets right away rather than waiting for a later reposition.
        repositionElements();
    }

    @Override
    protected void repositionElements() {
        layout.arrangeElements();
        // Arranges the children first so the layout knows its size, then centres that block on the
        // full screen rectangle.
        FrameLayout.centerInRectangle(layout, getRectangle());
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public Component getNarrationMessage() {
        return CommonComponents.joinForNarration(title, CommonComponents.joinLines(messages));
    }

    private void leave() {
        // Returns to the screen passed in at construction; this is the only way out besides
        // quitting.
        minecraft.gui.setScreen(parent);
    }

    private MultiLineTextWidget text(Component message) {
        // Wraps each message at the content width so text lines up with the 300 pixel buttons.
        return new MultiLineTextWidget(message, font).setMaxWidth(CONTENT_WIDTH).setCentered(true);
    }

    private static Component highlight(InstanceGuard.Launch launch) {
        return Component.literal(launch.describe()).withStyle(ChatFormatting.YELLOW);
    }
}
