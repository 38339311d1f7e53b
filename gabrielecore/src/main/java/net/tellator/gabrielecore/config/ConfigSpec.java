package net.tellator.gabrielecore.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellator.gabrielecore.GabrieleCore;

/**
 * A minimal TOML-like config file: {@code [section]} headers, {@code key = value} entries and
 * {@code #} comments. Missing entries and files are created with their defaults, invalid values
 * fall back to the default with a warning instead of aborting the load.
 */
public final class ConfigSpec {

    private final String fileName;
    private final List<Section> sections;
    private Path file;
    private boolean loaded;
    /**
     * Timestamp after the last read or write. A file whose time still matches is not read again.
     */
    private FileTime lastModified;

    private ConfigSpec(String fileName, List<Section> sections) {
        this.fileName = fileName;
        this.sections = sections;
    }

    /** Whether {@link #load} has run. */
    public boolean isLoaded() {
        return this.loaded;
    }

    public Path getFile() {
        return this.file;
    }

    /**
     * Can run again: a second call re-reads the file and rewrites it. Keys in the file that no
     * section defines are dropped by the rewrite. A file that cannot be read is not rewritten.
     */
    public void load(Path configDir) {
        this.file = configDir.resolve(this.fileName);
        if (Files.exists(this.file)) {
            try {
                read(Files.readAllLines(this.file, StandardCharsets.UTF_8));
            } catch (IOException e) {
                // The file is left as it is, so the user's settings are not overwritten
                GabrieleCore.LOGGER.error("Could not read {}, the default values are used instead and the file is not rewritten", this.file, e);
                this.loaded = true;
                return;
            }
        }
        // Rewrites the whole file: comments and defaults of new entries are added, existing values are kept
        save();
        this.loaded = true;
    }

    /** Re-reads the file from disk when it has been modified since it was last read or written. */
    public void reloadIfChanged() {
        if (!this.loaded || this.file == null) {
            return;
        }
        try {
            if (Files.notExists(this.file)) {
                return;
            }
            FileTime modified = Files.getLastModifiedTime(this.file);
            if (modified.equals(this.lastModified)) {
                return;
            }
            // Stored before reading, so a file that fails to read is not retried until its
            // timestamp moves again.
            this.lastModified = modified;
            read(Files.readAllLines(this.file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Keep the current values
            GabrieleCore.LOGGER.warn("Could not re-read {}", this.file, e);
        }
    }

    /** Writes the current values with their comments to disk. */
    public void save() {
        if (this.file == null) {
            return;
        }
        String newline = System.lineSeparator();
        StringBuilder out = new StringBuilder();
        for (Section section : this.sections) {
            // A blank line separates sections, with none before the first.
            if (!out.isEmpty()) {
                out.append(newline);
            }
            appendComment(out, "", section.comment(), newline);
            out.append('[').append(section.name()).append(']').append(newline);
            for (ConfigValue<?> value : section.values()) {
                appendComment(out, "\t", value.getComment(), newline);
                out.append('\t').append(value.getKey()).append(" = ").append(value.write()).append(newline);
            }
        }
        try {
            Path parent = this.file.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Files.writeString(this.file, out.toString(), StandardCharsets.UTF_8);
            // Records the time of this write so reloadIfChanged does not read back what was just
            // saved.
            this.lastModified = Files.getLastModifiedTime(this.file);
        } catch (IOException e) {
            GabrieleCore.LOGGER.error("Could not write {}", this.file, e);
        }
    }

    private void read(List<String> lines) {
        Map<String, Map<String, String>> parsed = parse(lines);
        for (Section section : this.sections) {
            // A section missing from the file gives an empty map, so all of its entries go back to
            // their defaults.
            Map<String, String> entries = parsed.getOrDefault(section.name(), Map.of());
            for (ConfigValue<?> value : section.values()) {
                String raw = entries.get(value.getKey());
                if (raw == null) {
                    // Entries missing from the file fall back to their default
                    value.reset();
                    continue;
                }
                value.read(raw);
            }
        }
    }

    private static Map<String, Map<String, String>> parse(List<String> lines) {
        Map<String, Map<String, String>> parsed = new HashMap<>();
        // Entries above the first header are collected under an unnamed section.
        Map<String, String> current = parsed.computeIfAbsent("", key -> new HashMap<>());
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.charAt(0) == '#') {
                continue;
            }
            if (trimmed.charAt(0) == '[' && trimmed.charAt(trimmed.length() - 1) == ']') {
                String name = trimmed.substring(1, trimmed.length() - 1).trim();
                // A repeated header merges into the same map, and a repeated key keeps its last
                // value.
                current = parsed.computeIfAbsent(name, key -> new HashMap<>());
                continue;
            }
            int separator = trimmed.indexOf('=');
            // Lines with no '=' or with nothing before it are skipped.
            if (separator <= 0) {
                continue;
            }
            // The value keeps everything after the first '=', trimmed, so any later '=' signs stay
            // part of it.
            current.put(trimmed.substring(0, separator).trim(), trimmed.substring(separator + 1).trim());
        }
        return parsed;
    }

    private static void appendComment(StringBuilder out, String indent, String comment, String newline) {
        if (comment == null) {
            return;
        }
        // The -1 limit keeps trailing empty pieces, so a comment ending in a newline writes a bare
        // '#' line. No space is added after '#'.
        for (String line : comment.split("\n", -1)) {
            out.append(indent).append('#').append(line).append(newline);
        }
    }

    private record Section(String name, String comment, List<ConfigValue<?>> values) {
    }

    /**
     * Collects the sections of a {@link ConfigSpec}. A {@code comment} set before {@link #push} or
     * {@link #define} documents the next section or entry.
     */
    public static final class Builder {

        private final String fileName;
        private final List<Section> sections = new ArrayList<>();

        private String pendingComment;
        private String sectionName;
        private String sectionComment;
        private List<ConfigValue<?>> sectionValues;

        public Builder(String fileName) {
            this.fileName = fileName;
        }

        public Builder comment(String comment) {
            this.pendingComment = comment;
            return this;
        }

        public Builder push(String name) {
            // Sections do not nest: a second push before pop throws.
            if (this.sectionName != null) {
                throw new IllegalStateException("Section '" + this.sectionName + "' was never popped");
            }
            this.sectionName = name;
            // Takes any comment set before this push. A comment set just before pop is not
            // consumed and goes to the next push or define.
            this.sectionComment = takeComment();
            this.sectionValues = new ArrayList<>();
            return this;
        }

        public Builder pop() {
            if (this.sectionName == null) {
                throw new IllegalStateException("There is no section to pop");
            }
            // The entry list is copied, so the section is fixed once popped.
            this.sections.add(new Section(this.sectionName, this.sectionComment, List.copyOf(this.sectionValues)));
            this.sectionName = null;
            this.sectionComment = null;
            this.sectionValues = null;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key, defaultValue, takeComment()));
        }

        public IntValue define(String key, int defaultValue) {
            return add(new IntValue(key, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE, takeComment()));
        }

        public StringValue define(String key, String defaultValue) {
            return add(new StringValue(key, defaultValue, takeComment()));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key, defaultValue, min, max, takeComment()));
        }

        public ConfigSpec build() {
            if (this.sectionName != null) {
                throw new IllegalStateException("Section '" + this.sectionName + "' was never popped");
            }
            return new ConfigSpec(this.fileName, List.copyOf(this.sections));
        }

        private <T extends ConfigValue<?>> T add(T value) {
            if (this.sectionValues == null) {
                throw new IllegalStateException("Entry '" + value.getKey() + "' was defined outside of a section");
            }
            this.sectionValues.add(value);
            return value;
        }

        private String takeComment() {
            String comment = this.pendingComment;
            this.pendingComment = null;
            return comment;
        }
    }
}
