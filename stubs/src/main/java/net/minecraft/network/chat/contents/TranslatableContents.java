// Stand-in for Minecraft's TranslatableContents: a key resolved against the assets/*/lang/en_us.json files on the classpath.
package net.minecraft.network.chat.contents;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

public final class TranslatableContents {

    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return this.key;
    }

    /** The translation with its arguments filled in, or the key itself when no language file has it. */
    public String resolve() {
        Object[] filled = Arrays.stream(this.args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        // String.format accepts every Java specifier and throws when an argument is missing.
        // Minecraft's parser takes only %s and %n$s, and on a bad format it keeps the unformatted
        // text instead of throwing.
        return String.format(language().getOrDefault(this.key, this.key), filled);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> entries = new HashMap<>();
            try {
                for (Path assets : Main.resources("assets")) {
                    List<Path> files;
                    try (Stream<Path> namespaces = Files.list(assets)) {
                        files = namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList();
                    }
                    for (Path file : files) {
                        entries.putAll(new Gson().<Map<String, String>>fromJson(Files.readString(file), new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            language = entries;
        }
        return language;
    }
}
