/*
 * Declares the client entries in two sections, misc and server_button, for
 * gabrielecore-client.toml. Building a ClientConfig stores the spec in SPEC and fills the static
 * value fields of the settings classes, so other code reads those statics without holding an
 * instance. load builds the spec lazily on its first call and loads the file from the given
 * directory. Until then, isLoaded is false and reloadIfChanged does nothing.
 */
package net.tellator.gabrielecore.config;

import java.nio.file.Path;

public class ClientConfig {

    /**
     * Stays null until the first load or construction, which is why every static helper checks it.
     */
    public static ConfigSpec SPEC;

    public final MiscSettings misc;
    public final ServerButtonSettings serverButton;
    public final ConfigSpec spec;

    public ClientConfig() {
        ConfigSpec.Builder builder = new ConfigSpec.Builder("gabrielecore-client.toml");
        this.misc = new MiscSettings(builder);
        this.serverButton = new ServerButtonSettings(builder);
        this.spec = builder.build();
        // Every new instance replaces SPEC and the static values, so the last instance built is
        // the one that load and reload act on.
        SPEC = this.spec;
    }

    public static void load(Path configDir) {
        if (SPEC == null) {
            // The instance is thrown away; only its side effects on SPEC and the static fields are
            // needed.
            new ClientConfig();
        }
        // Later calls reuse the same spec and re-read the file.
        SPEC.load(configDir);
    }

    /** Whether the config file has been loaded. */
    public static boolean isLoaded() {
        return SPEC != null && SPEC.isLoaded();
    }

    /**
     * Picks up edits made to the file while the game is running. The file is only read when its
     * timestamp has moved.
     */
    public static void reloadIfChanged() {
        if (SPEC != null) {
            SPEC.reloadIfChanged();
        }
    }

    public static class MiscSettings {

        /**
         * The plain int define uses the full int range, so no clamping applies here.
         */
        public static ConfigValue<Integer> ModPackID;
        public static BooleanValue NewVersionMsg;
        public static ConfigValue<String> Version;

        public MiscSettings(ConfigSpec.Builder builder) {
            // The comment has to come before push to end up above the section header in the
            // written file.
            builder.comment("Misc Settings").push("misc");
            ModPackID = builder
                    .comment("Project ID on CurseForge")
                    .define("ModPackID", 0);
            NewVersionMsg = builder
                    .comment("Receive a message in chat when a new version of the Modpack is released")
                    .define("NewVersionMsg", false);
            Version = builder
                    .comment("The version of the modpack    !DON'T TOUCH!")
                    .define("Version", "0.0.0.0");
            // The section must be popped before the next push or build, or the builder throws
            // IllegalStateException.
            builder.pop();
        }
    }

    /**
     * Optional hosting promo on the Multiplayer screen: a banner and a button, both off by default,
     * that open {@link #Url Url}.
     */
    public static class ServerButtonSettings {

        public static BooleanValue ShowBanner;
        public static BooleanValue ShowButton;
        public static ConfigValue<String> Url;
        public static IntValue MaxWidth;

        public ServerButtonSettings(ConfigSpec.Builder builder) {
            builder.comment("Hosting (affiliate) promos shown on the Multiplayer screen")
                    .push("server_button");
            ShowBanner = builder
                    .comment("Show the hosting banner on top of the server list")
                    .define("ShowBanner", false);
            ShowButton = builder
                    .comment("Show the Rent a Server button next to the vanilla Multiplayer buttons")
                    .define("ShowButton", false);
            Url = builder
                    .comment("Link opened by the banner and by the button. Only http/https links are accepted, an invalid link hides both")
                    .define("Url", "https://www.bisecthosting.com/AFFILIATE_CODE?r=ccm");
            MaxWidth = builder
                    .comment("Maximum width of the banner in pixels, its height follows the image ratio")
                    .defineInRange("MaxWidth", 400, 100, 1000);
            builder.pop();
        }
    }
}
