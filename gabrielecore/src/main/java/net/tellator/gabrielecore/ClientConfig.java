/*
 * Builds a NeoForge client config spec with a "misc" and a "server_button" section, and exposes
 * each value through static fields. The constructor makes one builder, has each settings class
 * push its section, define its entries and pop, then builds the spec and stores it in both the
 * instance and the static SPEC. The static value fields stay null until a ClientConfig is
 * constructed, and a second construction overwrites them.
 */
package net.tellator.gabrielecore;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ClientConfig {
    /**
     * Holds the spec built most recently by any instance.
     */
    public static ModConfigSpec SPEC;
    public final ModConfigSpec spec;

    public final MiscSettings misc;
    public final ServerButtonSettings serverButton;

    public ClientConfig() {
        final ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Both sections must be defined before build() so that their entries are part of the spec.
        misc = new MiscSettings(builder);
        serverButton = new ServerButtonSettings(builder);
        spec = builder.build();
        SPEC = spec;
    }

    public static class MiscSettings {
        public static ModConfigSpec.ConfigValue<Integer> ModPackID;
        public static ModConfigSpec.BooleanValue NewVersionMsg;
        public static ModConfigSpec.ConfigValue<String> Version;

        public MiscSettings(ModConfigSpec.Builder builder) {
            // push nests the following entries under "misc", and the pop below closes it so the
            // next section is not nested inside.
            builder.comment("Misc Settings").push("misc");
            ModPackID = builder
                    .comment("Project ID on CurseForge")
                    .define("ModPackID", Integer.valueOf(0));
            NewVersionMsg = builder
                    .comment("Receive a message in chat when a new version of the Modpack is released")
                    .define("NewVersionMsg", false);
            Version = builder
                    .comment("The version of the modpack    !DON'T TOUCH!")
                    .define("Version", "0.0.0.0");
            builder.pop();
        }
    }

    public static class ServerButtonSettings {
        public static ModConfigSpec.BooleanValue ShowBanner;
        public static ModConfigSpec.BooleanValue ShowButton;
        public static ModConfigSpec.ConfigValue<String> Url;
        public static ModConfigSpec.IntValue MaxWidth;

        public ServerButtonSettings(ModConfigSpec.Builder builder) {
            builder.comment("Hosting (affiliate) promos shown on the Multiplayer screen").push("server_button");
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
