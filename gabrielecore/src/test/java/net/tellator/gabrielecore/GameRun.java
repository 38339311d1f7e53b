package net.tellator.gabrielecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as the README does, in a new JVM: the stand-in launcher with a loader and a game
 * directory, the commands piped in. Returns what it printed and logged.
 */
final class GameRun {

    private GameRun() {
    }

    static String run(List<String> systemProperties, String loader, Path gameDir, String... commands) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(systemProperties);
        command.addAll(List.of("net.minecraft.client.main.Main", loader, gameDir.toString()));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        assertEquals(0, process.exitValue(), output);
        return output;
    }

    static String run(String loader, Path gameDir, String... commands) throws Exception {
        return run(List.of(), loader, gameDir, commands);
    }

    /** Writes a client config holding just the given entries of each section; the rest are defaults. */
    static void writeConfig(Path gameDir, String misc, String serverButton) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/gabrielecore-client.toml"), "[misc]\n" + misc + "\n[server_button]\n" + serverButton + "\n");
    }
}
