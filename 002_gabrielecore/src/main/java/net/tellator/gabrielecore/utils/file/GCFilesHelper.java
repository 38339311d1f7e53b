package net.tellator.gabrielecore.utils.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.neoforged.fml.loading.FMLPaths;

/**
 * <p>Files Helper</p>
 */
public class GCFilesHelper {

    /**
     * This is normalized and absolute so that verifyPath can compare against it with startsWith.
     */
    private static final Path GAME_DIR = FMLPaths.GAMEDIR.get().normalize().toAbsolutePath();
    /**
     * This is set by any new file, or by a new directory created with is_firstRun. Nothing here
     * resets it.
     */
    private static boolean firstRun = false;
    
    public static Path getGameDir() { return GAME_DIR; }

    /**
     * Returns <tt>true</tt> if a first-run marking directory or a new file has been created.
     *
     * @return if this is the first run
     */
    public static boolean isFirstRun() {
        return firstRun;
    }

    /**
     * Create a directory within the game installation directory
     *
     * @param path_part One or more strings representing paths (e.g. "mods", "rpg", "presets", "animations")
     * @return The path created or null
     */
    public static Path createDir(String... path_part){
        Path path = resolveGamePath(path_part);
        return createDir(path, false);
    }

    /** @see #createDir(Path, boolean) */
    public static Path createDir(Path path){
        return createDir(path, false);
    }

    /**
     * Create a directory given a specific path object
     *
     * IF the directory doesn't exist:
     *     - IF is_firstRun == true <b>Sets first run</b>
     *
     * @param path path of the folder to create
     * @param is_firstRun whether this method is the one that detects first run
     * @return The path created or null
     */
    public static Path createDir(Path path, boolean is_firstRun) {
        // Returns null for a path outside the game directory. If creation fails, the error is only
        // printed and the path is still returned.
        path = verifySafe(path);
        if (path == null) return null;

        if (Files.notExists(path)) {
            try {
                Files.createDirectories(path);
                if(is_firstRun) firstRun = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Create a file within a directory in the game installation directory.
     * Any missing directories specified in the path are created.
     *
     * @param path_with_file One or more strings representing the file path and filename (e.g. "mods", "logs", "patchouli.log")
     * @return The path created or null
     */
    public static Path createFile(String... path_with_file){
        Path path = resolveGamePath(path_with_file);
        return createFile(path);
    }

    /**
     * Create a file given a specific path object.
     * Any missing directories specified in the path are created.
     *
     * IF the file doesn't exist:
     *     - Sets {@link #firstRun} to {@code true}
     *
     * @param fullPath_with_file path of the file, directory and filename
     */
    public static Path createFile(Path fullPath_with_file) {
        fullPath_with_file = verifySafe(fullPath_with_file);
        if (fullPath_with_file == null) return null;

        try {
            // The parent directories are created first because Files.createFile does not create
            // missing parents.
            Path parent = fullPath_with_file.getParent();
            if(parent != null && Files.notExists(parent))
                Files.createDirectories(parent);

            if (Files.notExists(fullPath_with_file)) {
                Files.createFile(fullPath_with_file);
                // Unlike createDir, any newly created file marks first run, and there is no flag
                // to opt out.
                firstRun = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fullPath_with_file;
    }

    /** Checks if a file/directory exists.
     * @param path The path to search
     * @return true if exists and is contained inside the game directory, false otherwise
     */
    public static boolean exists(Path path){
        // A path outside the game directory reports false even if it exists.
        path = verifySafe(path);
        return path != null && Files.exists(path);
    }

    public static Path resolveGamePath(String... parts) {
        // Normalizing folds ".." segments, so the parts "mods", "..", "x" resolve to GAME_DIR/x.
        // An absolute first part replaces GAME_DIR entirely.
        return GAME_DIR.resolve(Paths.get("", parts)).normalize();
    }

    /** Shortcut to {@link #verifyPath(Path)} but doesn't throw any exception.
     * @param path The path to normalize and check
     * @return The normalized path, null if invalid
     */
    public static Path verifySafe(Path path) {
        try {
            return verifyPath(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Verifies that the path is contained inside the game directory
     * @return The normalized path
     */
    public static Path verifyPath(Path path) throws IOException {
        // A relative path is resolved against the process working directory, not GAME_DIR.
        // startsWith compares whole name elements, so a sibling like "/game2" does not count as
        // inside "/game".
        Path normalizedPath = path.normalize().toAbsolutePath();
        if (!normalizedPath.startsWith(GAME_DIR)) {
            throw new IOException("Accesso negato: percorso fuori dalla directory di gioco!");
        }
        return normalizedPath;
    }
}
