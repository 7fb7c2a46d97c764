package obdadex.am2playground;

import java.io.File;

import launcher.Launcher;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

/**
 * Starts the mod once per JVM through the launcher (server side, every stood-in mod, game folder in target/),
 * then runs the test class as loaded by the launch class loader, so tests share the started mod's classes and state.
 */
public class LaunchedRunner extends BlockJUnit4ClassRunner {
    public static final File GAME_DIR = new File("target/launched-game");

    public LaunchedRunner(Class<?> testClass) throws InitializationError {
        super(launched(testClass));
    }

    private static Class<?> launched(Class<?> testClass) throws InitializationError {
        try {
            if (Launcher.mod() == null)
                delete(GAME_DIR);
            ClassLoader loader = Launcher.start("server", GAME_DIR, Launcher.DEFAULT_MODS);
            return Class.forName(testClass.getName(), true, loader);
        } catch (Throwable t) {
            throw new InitializationError(t);
        }
    }

    /** Each test JVM starts from a fresh game folder, as a clean checkout would. */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}
