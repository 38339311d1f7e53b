/*
 * Adds a promo banner above the server list and a rent button in the top button row of the
 * Multiplayer screen, both opening the configured http/https link. onScreenInit creates each
 * widget only if it is enabled in the config and not already among the screen's children, then
 * lays it out. onScreenRender runs again before each frame is drawn and re-applies both layouts to
 * whatever widgets it finds. Widgets are found by scanning the children: the promos by their
 * types, and the vanilla buttons by translation key. Each layout hides its promo when the screen
 * is too small, leaving the vanilla placement.
 */
package net.tellator.gabrielecore.event;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.tellator.gabrielecore.GCInt;
import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.client.gui.LinkImageButton;
import net.tellator.gabrielecore.client.gui.LinkTextButton;
import net.tellator.gabrielecore.config.ClientConfig;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;

public final class MultiplayerScreenEvents {
    private static final Identifier PROMO_TEXTURE = GCInt.makeId("textures/image/saturnxbh.png");
    /**
     * Only the ratio of these two sizes matters; it turns the banner width into its height.
     */
    private static final int PROMO_TEX_WIDTH = 837;
    private static final int PROMO_TEX_HEIGHT = 80;
    private static final int PADDING = 4;
    private static final int HEADER_HEIGHT = 33;
    private static final int FOOTER_HEIGHT = 60;
    /**
     * If the server list would be shorter than this, the banner is hidden instead.
     */
    private static final int MIN_LIST_HEIGHT = 32;
    /**
     * The vanilla top-row buttons, in the left-to-right order the row is rebuilt in. The last one
     * is the anchor whose size and position the rent button copies.
     */
    private static final List<String> TOP_ROW_KEYS = List.of("selectServer.select", "selectServer.direct", "selectServer.add");

    /**
     * Static and never reset, so an invalid link warns once per game run even though link() runs
     * on every init.
     */
    private static boolean invalidUrlLogged = false;

    private MultiplayerScreenEvents() {
    }

    /**
     * Add the promo widgets to the Multiplayer screen. The caller supplies {@code addWidget}
     * from its loader's widget API.
     */
    public static void onScreenInit(Screen genericScreen, Consumer<AbstractWidget> addWidget) {
        if (genericScreen instanceof JoinMultiplayerScreen screen) {
            ClientConfig.reloadIfChanged();
            //Nothing to add while the config isn't loaded
            if (!ClientConfig.isLoaded()) return;

            URI link = link();
            if (link == null) return;
            // The null check keeps a single banner if this runs for a screen that already holds
            // one.
            if (ClientConfig.ServerButtonSettings.ShowBanner.get() && findBanner(screen.children()) == null) {
                ServerSelectionList list = findServerList(screen.children());
                if (list != null) {
                    // The 1x1 rectangle at the origin is temporary; applyBannerLayout sets the
                    // real one right after.
                    LinkImageButton banner = new LinkImageButton(0, 0, 1, 1, PROMO_TEXTURE, PROMO_TEX_WIDTH, PROMO_TEX_HEIGHT, link, screen);
                    addWidget.accept(banner);
                    applyBannerLayout(screen, list, banner);
                }
            }
            if (ClientConfig.ServerButtonSettings.ShowButton.get() && findRentButton(screen.children()) == null) {
                // The rent button is only added when the anchor exists, and it takes the anchor's
                // width and height.
                AbstractWidget anchor = findWidget(screen.children(), TOP_ROW_KEYS.getLast());
                if (anchor != null) {
                    LinkTextButton rentButton = new LinkTextButton(0, 0, anchor.getWidth(), anchor.getHeight(), Component.translatable("gui.gabrielecore.rent_button"), link, screen);
                    addWidget.accept(rentButton);
                    applyRentButtonLayout(screen, rentButton);
                }
            }
        }
    }

    /** Reposition the promo widgets and the vanilla rows around them. */
    public static void onScreenRender(Screen genericScreen) {
        if (genericScreen instanceof JoinMultiplayerScreen screen) {
            LinkImageButton banner = findBanner(screen.children());
            ServerSelectionList list = findServerList(screen.children());
            if (banner != null && list != null) applyBannerLayout(screen, list, banner);

            LinkTextButton rentButton = findRentButton(screen.children());
            if (rentButton != null) applyRentButtonLayout(screen, rentButton);
        }
    }

    private static void applyBannerLayout(JoinMultiplayerScreen screen, ServerSelectionList list, LinkImageButton banner) {
        //Cap the banner at MaxWidth and keep a margin to the screen edges.
        int bannerWidth = Math.min(screen.width - PADDING * 5, ClientConfig.ServerButtonSettings.MaxWidth.getAsInt());
        // Keeps the texture's aspect ratio. With a width of 400: 400 * 80 / 837 = 38.2, rounded to
        // 38.
        int bannerHeight = Math.round(bannerWidth * (float) PROMO_TEX_HEIGHT / PROMO_TEX_WIDTH);
        // Example: 33 + 38 + 8 = 79. The banner starts at 37 and ends at 75, which leaves a 4 px
        // gap above the list.
        int listTop = HEADER_HEIGHT + bannerHeight + PADDING * 2;
        // With a screen height of 240: 240 - 60 - 79 = 101. That is at least 32, so the banner is
        // shown.
        int listHeight = screen.height - FOOTER_HEIGHT - listTop;
        if (bannerWidth <= 0 || listHeight < MIN_LIST_HEIGHT) {
            //Too small to fit the promo: hide it and keep the vanilla list layout.
            banner.visible = false;
            return;
        }
        banner.visible = true;
        banner.setRectangle(bannerWidth, bannerHeight, (screen.width - bannerWidth) / 2, HEADER_HEIGHT + PADDING);
        // The list is only resized when something differs, since this runs every frame.
        if (list.getY() != listTop || list.getHeight() != listHeight || list.getWidth() != screen.width) {
            list.updateSizeAndPosition(screen.width, listHeight, listTop);
        }
    }

    private static void applyRentButtonLayout(JoinMultiplayerScreen screen, LinkTextButton rentButton) {
        // Keys whose button isn't found are skipped, so the row holds 0 to 3 widgets.
        List<AbstractWidget> row = new ArrayList<>(TOP_ROW_KEYS.size());
        for (String key : TOP_ROW_KEYS) {
            AbstractWidget widget = findWidget(screen.children(), key);
            if (widget != null) row.add(widget);
        }
        AbstractWidget anchor = row.isEmpty() ? null : row.getLast();
        if (anchor == null) {
            rentButton.visible = false;
            return;
        }
        //Centre the row including our button
        int rowWidth = rentButton.getWidth() + PADDING * row.size();
        for (AbstractWidget widget : row) rowWidth += widget.getWidth();
        int x = (screen.width - rowWidth) / 2;
        if (x < PADDING) {
            //Too small to fit: hide the button and keep the vanilla row layout.
            rentButton.visible = false;
            return;
        }
        // Trace: the buttons land at 46, 124 and 202. That leaves x at 280, the slot after the
        // last button.
        for (AbstractWidget widget : row) {
            widget.setX(x);
            x += widget.getWidth() + PADDING;
        }
        rentButton.visible = true;
        // The button keeps its own width but takes the anchor's height and y, so it sits in the
        // same row.
        rentButton.setRectangle(rentButton.getWidth(), anchor.getHeight(), x, anchor.getY());
    }

    /**
     * Returns the first match in child order, or null.
     */
    private static ServerSelectionList findServerList(Iterable<? extends GuiEventListener> listeners) {
        for (GuiEventListener listener : listeners) {
            if (listener instanceof ServerSelectionList serverList) return serverList;
        }
        return null;
    }

    private static LinkImageButton findBanner(Iterable<? extends GuiEventListener> listeners) {
        for (GuiEventListener listener : listeners) {
            if (listener instanceof LinkImageButton banner) return banner;
        }
        return null;
    }

    private static LinkTextButton findRentButton(Iterable<? extends GuiEventListener> listeners) {
        for (GuiEventListener listener : listeners) {
            if (listener instanceof LinkTextButton rentButton) return rentButton;
        }
        return null;
    }

    private static AbstractWidget findWidget(Iterable<? extends GuiEventListener> listeners, String translationKey) {
        for (GuiEventListener listener : listeners) {
            // Matching on the translation key rather than the shown text works in every language.
            // Widgets with literal labels never match.
            if (listener instanceof AbstractWidget widget
                    && widget.getMessage().getContents() instanceof TranslatableContents contents
                    && translationKey.equals(contents.getKey())) {
                return widget;
            }
        }
        return null;
    }

    private static URI link() {
        // Surrounding spaces are dropped before parsing.
        String url = ClientConfig.ServerButtonSettings.Url.get().trim();
        if (!url.isEmpty()) {
            try {
                URI uri = new URI(url);
                String scheme = uri.getScheme();
                if (scheme != null) {
                    scheme = scheme.toLowerCase(Locale.ROOT);
                    if (scheme.equals("http") || scheme.equals("https")) return uri;
                }
            } catch (URISyntaxException ignored) {
            }
        }
        // An empty link also reaches this warning and hides both promos.
        if (!invalidUrlLogged) {
            invalidUrlLogged = true;
            GabrieleCore.LOGGER.warn("Hiding the Multiplayer promos: '{}' is not a valid http/https link", url);
        }
        return null;
    }
}
