package net.tellator.gabrielecore.guard;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellator.gabrielecore.GabrieleCore;
import net.tellator.gabrielecore.utils.file.GCFilesHelper;
import net.minecraft.SharedConstants;

/**
 * Records, the first time a game instance is launched, which loader and which Minecraft
 * version it ran under, and on later launches reports when either of them has changed.
 * <p>
 * The record lives in the {@code gabrielecore} directory inside the game directory and is
 * checked once per session.
 */
public final class InstanceGuard {

    private static final String DIRECTORY = "gabrielecore";
    private static final String FILE_NAME = "instance.properties";

    private static final String KEY_LOADER = "loader";
    private static final String KEY_MINECRAFT = "minecraft";

    /**
     * Keeps only the first two numeric components for comparison: "1.21.1" and "1.21.1.3"
     * compare equal, "1.20.x" and "1.21.x" do not.
     */
    private static final Pattern MAJOR_MINOR = Pattern.compile("^(\\d+)\\.(\\d+)");

    /**
     * Set before any file work in check(), so a check that returns early is still not repeated in
     * this session.
     */
    private static boolean checked;
    /**
     * Stays null until check() finds a difference, and again after acceptCurrent().
     */
    private static Mismatch mismatch;

    private InstanceGuard() {
    }

    /**
     * @param loader    loader id as exposed by {@link net.tellator.gabrielecore.platform.GCPlatform#loaderName()}.
     * @param minecraft game version as exposed by {@code SharedConstants.getCurrentVersion().name()}.
     */
    public record Launch(String loader, String minecraft) {

        public String describe() {
            return loader + " " + minecraft;
        }
    }

    /**
     * The newly started launch next to the one recorded for this instance.
     */
    public record Mismatch(Launch recorded, Launch current) {

        public boolean loaderChanged() {
            // The loader name is compared without regard to case. The game version is compared
            // only through majorMinor().
            return !recorded.loader().equalsIgnoreCase(current.loader());
        }

        public boolean minecraftChanged() {
            // Example: "1.21.1" and "1.21.4" both become "1.21", so this is no change. "1.20.6"
            // against "1.21" is a change.
            return !majorMinor(recorded.minecraft()).equals(majorMinor(current.minecraft()));
        }
    }

    /**
     * Compares the current launch with the recorded one, once per session. The first launch
     * writes the record; a differing loader or game version is stored as the mismatch and logged.
     */
    public static void check() {
        if (checked) {
            return;
        }
        checked = true;

        Path file = recordFile();
        if (file == null) {
            // If the game directory refuses the path, nothing is recorded and no mismatch is ever
            // reported.
            return;
        }

        Launch current = new Launch(GabrieleCore.platform().loaderName(), SharedConstants.getCurrentVersion().name());
        Launch recorded = read(file);

        // A record that is missing, unreadable or incomplete all count as a first launch and are
        // overwritten with the current launch.
        if (recorded == null) {
            write(file, current);
            GabrieleCore.LOGGER.info("First launch of this instance recorded as {} in {}", current.describe(), file);
            return;
        }

        Mismatch found = new Mismatch(recorded, current);
        if (!found.loaderChanged() && !found.minecraftChanged()) {
            return;
        }

        // This is the only place a mismatch is set, so getMismatch() is non-null only after this
        // line has run.
        mismatch = found;
        GabrieleCore.LOGGER.error("==================================================================");
        GabrieleCore.LOGGER.error(" This instance was first launched with {}, it is now running {}.", recorded.describe(), current.describe());
        GabrieleCore.LOGGER.error(" Opening its worlds like this can damage them for good.");
        GabrieleCore.LOGGER.error(" Start the right version of the modpack, or delete {} to reset.", file);
        GabrieleCore.LOGGER.error("==================================================================");
    }

    /**
     * The mismatch found by {@link #check()}, or {@code null} if the instance matches.
     */
    public static Mismatch getMismatch() {
        return mismatch;
    }

    /**
     * Moves the record to the current launch and clears the mismatch.
     */
    public static void acceptCurrent() {
        Path file = recordFile();
        // Does nothing before check() has run or when the launches matched.
        if (mismatch == null || file == null) {
            return;
        }
        write(file, mismatch.current());
        GabrieleCore.LOGGER.info("Instance record moved from {} to {} on request", mismatch.recorded().describe(), mismatch.current().describe());
        // Cleared even when the write above failed and only logged. The file can then keep the old
        // record, and the next session reports the mismatch again.
        mismatch = null;
    }

    /**
     * The input is trimmed first. A version without a leading "digits.digits" part, such as a
     * snapshot id, is compared whole.
     */
    static String majorMinor(String version) {
        Matcher matcher = MAJOR_MINOR.matcher(version.trim());
        return matcher.find() ? matcher.group(1) + "." + matcher.group(2) : version.trim();
    }

    private static Path recordFile() {
        // Returns null only when the path falls outside the game directory. The directory is
        // returned even if creating it failed, in which case the later write fails and is logged.
        Path directory = GCFilesHelper.createDir(DIRECTORY);
        return directory == null ? null : directory.resolve(FILE_NAME);
    }

    private static Launch read(Path file) {
        if (Files.notExists(file)) {
            return null;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            // An unreadable record is treated as missing and written again.
            GabrieleCore.LOGGER.warn("Could not read {}, it is written again from this launch", file, e);
            return null;
        }
        String loader = properties.getProperty(KEY_LOADER, "").trim();
        String minecraft = properties.getProperty(KEY_MINECRAFT, "").trim();
        // A blank or absent key makes the whole record count as missing.
        if (loader.isEmpty() || minecraft.isEmpty()) {
            GabrieleCore.LOGGER.warn("{} is incomplete, it is written again from this launch", file);
            return null;
        }
        return new Launch(loader, minecraft);
    }

    private static void write(Path file, Launch launch) {
        String newline = System.lineSeparator();
        // The "#" lines are comments that Properties.load skips. The keys must match the ones
        // read() looks up.
        String content = "# Written by Gabriele Core the first time this instance was launched." + newline
                + "# Starting the game with another modloader or another Minecraft version shows a warning" + newline
                + "# before any world can be opened. Delete this file to reset it." + newline
                + KEY_LOADER + "=" + launch.loader() + newline
                + KEY_MINECRAFT + "=" + launch.minecraft() + newline;
        try {
            // With no open options given, an existing file is truncated and replaced.
            Files.writeString(file, content, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed write is only logged; the game keeps starting.
            GabrieleCore.LOGGER.error("Could not write {}", file, e);
        }
    }
}
