package net.tellator.gabrielecore.utils.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.tellator.gabrielecore.GabrieleCore;

public class GCFilesHelper {
    // the normalized absolute game directory; every path handled here must stay inside it
    private static Path gameDir;
    private static boolean firstRun = false;

    public static Path getGameDir() {
        // Cached on first use and never refreshed for the rest of the session.
        if (gameDir == null) {
            // Initialized lazily, on first use
            gameDir = GabrieleCore.platform().gameDir().normalize().toAbsolutePath();
        }
        return gameDir;
    }

    /**
     * Set once a file, or a directory created with the first-run flag, did not exist yet
     * and was created during this session.
     *
     * @return if this game instance is being run for the first time
     */
    public static boolean isFirstRun() {
        return firstRun;
    }

    public static Path createDir(String... pathParts) {
        return createDir(resolveGamePath(pathParts));
    }

    public static Path createDir(Path dir) {
        return createDir(dir, false);
    }

    public static Path createDir(Path dir, boolean initFirstRun) {
        //check first
        dir = verifySafe(dir);
        if (dir == null) return null;
        //check if it exists
        if (Files.notExists(dir)) {
            try {
                Files.createDirectories(dir);
                // Only calls that pass the flag mark a first run. createFile marks one for any
                // file it creates.
                if (initFirstRun) {
                    firstRun = true;
                }
            } catch (IOException e) {
                // A failed creation is only printed. The path is still returned and may not exist.
                e.printStackTrace();
            }
        }
        return dir;
    }

    public static Path createFile(String... pathParts) {
        return createFile(resolveGamePath(pathParts));
    }

    public static Path createFile(Path filePath) {
        //check first
        filePath = verifySafe(filePath);
        if (filePath == null) return null;
        //create dir of file
        try {
            if (filePath.getParent() != null && Files.notExists(filePath.getParent())) {
                Files.createDirectories(filePath.getParent());
            }

            if (Files.notExists(filePath)) {
                Files.createFile(filePath);
                firstRun = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static boolean exists(Path filePath) {
        filePath = verifySafe(filePath);
        if (filePath == null) return false;
        return Files.exists(filePath);
    }

    public static Path resolveGamePath(String... pathParts) {
        // Normalizing collapses "..", so escapes like "a/../../x" turn into paths outside the game
        // directory and are then refused by verifyPath.
        return getGameDir().resolve(Paths.get("", pathParts)).normalize();
    }

    public static Path verifySafe(Path filePath) {
        try {
            return verifyPath(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            // Null means the path lies outside the game directory. Callers must check for it
            // before use.
            return null;
        }
    }

    public static Path verifyPath(Path filePath) throws IOException {
        filePath = filePath.normalize().toAbsolutePath();
        // Path.startsWith compares whole name elements, so "/game2" is not treated as inside
        // "/game".
        if (!filePath.startsWith(getGameDir())) {
            throw new IOException("Accesso negato: percorso fuori dalla directory di gioco!");
        }
        return filePath;
    }
}
