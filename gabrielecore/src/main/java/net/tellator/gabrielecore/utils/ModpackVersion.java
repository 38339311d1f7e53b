package net.tellator.gabrielecore.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellator.gabrielecore.GabrieleCore;

/**
 * Reads the newest CurseForge file label for a modpack from the shields.io badge SVG and pulls a
 * version out of it.
 */
public class ModpackVersion {

    private static final Set<String> LOADERS = Set.of("neoforge", "fabric", "forge", "quilt");
    /**
     * Matches the last dotted number, one with no digit after it. Example:
     * "Pack-neoforge-1.21.1-2.3.0" gives "2.3.0". A plain "v5" has no dot and does not match.
     */
    private static final Pattern VERSION = Pattern.compile("(\\d+(?:\\.\\d+)+)(?!.*\\d)");

    /**
     * Logged once per session; later skips return null without logging.
     */
    private static boolean otherLoaderLogged = false;

    public static String getVersionFromModpackID(int modpackID) throws IOException {
        return getVersionFromModpackID(modpackID, GabrieleCore.platform().loaderName());
    }

    public static String getVersionFromModpackID(int modpackID, String loaderName) throws IOException {
        String label = getLabelFromModpackID(modpackID);
        if (!matchesLoader(label, loaderName)) {
            if (!otherLoaderLogged) {
                otherLoaderLogged = true;
                GabrieleCore.LOGGER.info("Skipping the modpack update check: the newest file on CurseForge is '{}', which is not a {} release", label, loaderName);
            }
            // Null here means the newest file belongs to another loader, not that the lookup
            // failed.
            return null;
        }
        return extractVersionFromString(label);
    }

    public static String getLabelFromModpackID(int modpackID) throws IOException {
        // The badge host can be pointed elsewhere, for example at a server on this machine.
        String url = System.getProperty("gabrielecore.badgeUrl", "https://img.shields.io/curseforge/v/") + modpackID;

        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        // Called on the game thread when joining a world, so a slow or silent host must not hold it
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);

        // Lines are joined without separators, so both patterns below search one continuous
        // string.
        StringBuilder response = new StringBuilder();
        String line;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        }

        // Try to extract the value from the SVG <title> tag
        Pattern titlePattern = Pattern.compile("<title>version: ([^<]+)</title>");
        Matcher titleMatcher = titlePattern.matcher(response.toString());
        // The title is preferred; the text elements are searched only when it is absent.
        if (titleMatcher.find()) {
            return titleMatcher.group(1);  // Return content of the <title> tag
        }

        // If <title> tag is not found, fall back to the last <text> element
        Pattern textPattern = Pattern.compile("<text x=\"\\d+\" y=\"\\d+\"[^>]*>([^<]+)</text>");
        Matcher textMatcher = textPattern.matcher(response.toString());
        String lastMatch = null;
        while (textMatcher.find()) {
            lastMatch = textMatcher.group(1);  // Keep content of the latest <text> element
        }
        if (lastMatch != null) {
            return lastMatch;
        }

        // Neither pattern matched, so the response holds no usable label.
        throw new IOException("Versione non trovata nella risposta: " + response.toString());
    }

    /**
     * Whether the label names the given loader, or names no known loader at all.
     */
    public static boolean matchesLoader(String label, String loaderName) {
        String ours = loaderName.toLowerCase(Locale.ROOT);
        boolean namesAnotherLoader = false;
        // Splits on every non-alphanumeric run, so "NeoForge" yields "neoforge" and does not count
        // as "forge". Naming our loader wins even if another loader is also named.
        for (String word : label.toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) {
            if (LOADERS.contains(word)) {
                if (word.equals(ours)) {
                    return true;
                }
                namesAnotherLoader = true;
            }
        }
        // A label naming no loader counts as a match.
        return !namesAnotherLoader;
    }

    public static String extractVersionFromString(String input) {
        Matcher versionMatcher = VERSION.matcher(input);
        if (versionMatcher.find()) {
            return versionMatcher.group(1);
        }
        // Fallback: the last token after "-", "_" or a space, kept only if it holds a digit.
        // Example: "Pack-v5" gives "v5", while "Pack final" gives null.
        String[] parts = input.trim().split("[-_ ]");
        String last = parts[parts.length - 1].trim();
        return last.chars().anyMatch(Character::isDigit) ? last : null;
    }

    public static boolean isSameVersion(String latest, String installed) {
        if (latest == null || installed == null) {
            return false;
        }
        // Only the installed string is normalized, so "MyPack 2.3.0" equals a latest of "2.3.0".
        // The latest value is compared as given.
        String normalized = extractVersionFromString(installed);
        return latest.equals(normalized != null ? normalized : installed.trim());
    }
}
