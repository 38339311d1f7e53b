// Stand-in launcher: plays the game's part. It loads the mods on the classpath as Fabric or NeoForge
// would, opens the title screen, then runs commands read from standard input, one a line, and
// prints what the game shows after each.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class Main {

    private static final String COMMANDS = "Commands: tick [N], multiplayer, resize W H, frame, click LABEL, join, leave, quit";

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Usage: <fabric|neoforge> <gameDir>");
            System.exit(2);
        }
        Minecraft minecraft = start(args[0], Path.of(args[1]));
        System.out.println(COMMANDS);
        show(minecraft);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; minecraft.isRunning() && (line = in.readLine()) != null; ) {
            if (run(minecraft, line.trim().split(" ", 2)) && minecraft.isRunning()) {
                show(minecraft);
            }
        }
    }

    /** Loads the mods as the named loader does and opens the title screen. */
    public static Minecraft start(String loader, Path gameDir) throws Exception {
        Minecraft minecraft = new Minecraft(gameDir.toAbsolutePath());
        switch (loader) {
            case "fabric" -> loadFabric();
            case "neoforge" -> loadNeoForge();
            default -> throw new IllegalArgumentException("Unknown loader " + loader);
        }
        minecraft.gui.setScreen(new TitleScreen());
        return minecraft;
    }

    /** Runs the main entry points of every fabric.mod.json, then the client ones. */
    private static void loadFabric() throws Exception {
        List<JsonObject> entryPoints = new ArrayList<>();
        for (Path file : resources("fabric.mod.json")) {
            JsonObject metadata = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            FabricLoader.getInstance().mods.add(metadata.get("id").getAsString());
            entryPoints.add(metadata.getAsJsonObject("entrypoints"));
        }
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : entryPoints) {
                for (JsonElement name : mod.has(side) ? mod.getAsJsonArray(side) : List.<JsonElement>of()) {
                    // Each entry point must be a plain class name, built with its no-argument
                    // constructor. Fabric also accepts object entries that name a language
                    // adapter, and field or method references, which getAsString cannot read here.
                    Object entryPoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                    if (entryPoint instanceof ModInitializer main) {
                        main.onInitialize();
                    } else {
                        ((ClientModInitializer) entryPoint).onInitializeClient();
                    }
                }
            }
        }
    }

    /**
     * Constructs, for each mod id of every META-INF/neoforge.mods.toml, the @Mod classes of that id
     * found among the classes beside the file (common ones first, then client ones), then posts the
     * payload registration on the mod bus.
     */
    private static void loadNeoForge() throws Exception {
        // Every mod shares this one bus here, while NeoForge gives each mod container its own mod
        // event bus.
        IEventBus modBus = BusBuilder.builder().build();
        for (Path toml : resources("META-INF/neoforge.mods.toml")) {
            Path root = toml.getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class") && !path.getFileName().toString().contains("-")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader()));
                }
            }
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            while (modId.find()) {
                String id = modId.group(1);
                ModList.get().mods.add(id);
                List<Class<?>> entryClasses = classes.stream()
                        .filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(id))
                        .filter(type -> type.getAnnotation(Mod.class).dist().length == 0 || List.of(type.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT))
                        .sorted(Comparator.comparingInt(type -> type.getAnnotation(Mod.class).dist().length))
                        .toList();
                for (Class<?> type : entryClasses) {
                    // Only a constructor taking exactly (IEventBus, ModContainer) is found here.
                    // NeoForge also accepts other parameter sets, such as none or one that
                    // includes Dist, in any order.
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
                }
            }
        }
        // This is the only mod-bus event posted here. NeoForge's loading also fires setup events
        // such as FMLClientSetupEvent.
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    /** Every classpath entry's copy of the named file or folder. */
    public static List<Path> resources(String name) throws IOException {
        List<Path> found = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources(name))) {
            try {
                found.add(url.getProtocol().equals("jar")
                        ? FileSystems.newFileSystem(Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())).getPath(name)
                        : Path.of(url.toURI()));
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return found;
    }

    /** Runs one command; false when it was not understood. */
    private static boolean run(Minecraft minecraft, String[] command) {
        String argument = command.length > 1 ? command[1].trim() : "";
        switch (command[0]) {
            case "tick" -> {
                for (int i = argument.isEmpty() ? 1 : Integer.parseInt(argument); i > 0 && minecraft.isRunning(); i--) {
                    minecraft.tick();
                }
            }
            case "multiplayer" -> minecraft.gui.setScreen(new JoinMultiplayerScreen());
            case "resize" -> {
                String[] size = argument.split("\\s+");
                minecraft.gui.resize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            }
            case "frame" -> minecraft.gui.extract();
            case "click" -> {
                Screen screen = minecraft.gui.screen();
                AbstractButton button = screen == null ? null : screen.children().stream()
                        .filter(widget -> widget instanceof AbstractButton && widget.visible && widget.getMessage().getString().equals(argument))
                        .map(AbstractButton.class::cast).findFirst().orElse(null);
                if (button == null) {
                    System.out.println("No visible button labelled '" + argument + "'");
                    return false;
                }
                // The press carries no modifier keys, where a real click passes the modifiers of
                // the input that made it.
                button.onPress(() -> 0);
            }
            case "join" -> minecraft.joinWorld();
            case "leave" -> minecraft.leaveWorld();
            case "quit" -> minecraft.stop();
            default -> {
                System.out.println("Unknown command. " + COMMANDS);
                return false;
            }
        }
        return true;
    }

    private static void show(Minecraft minecraft) {
        Screen screen = minecraft.gui.screen();
        if (screen == null) {
            System.out.println("== In the world, no screen open");
            return;
        }
        System.out.println("== " + screen.getTitle().getString() + " (" + screen.width + " x " + screen.height + ")");
        for (AbstractWidget widget : screen.children()) {
            System.out.printf("  [%s] at %d,%d size %dx%d%s%n", widget.getMessage().getString(), widget.getX(), widget.getY(),
                    widget.getWidth(), widget.getHeight(), widget.visible ? "" : " (hidden)");
        }
    }
}
