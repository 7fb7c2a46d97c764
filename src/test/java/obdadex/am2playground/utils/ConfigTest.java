/*
 * Launches the mod in a separate Java process for each configuration, with config/am2pg.cfg
 * written first under a per-test game directory. It returns the process's whole console output
 * after asserting an exit code of 0. Each test compares that output with a start that has no
 * config file; the plain field caches that start, so it launches once per test JVM.
 */
package obdadex.am2playground.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Starts in a JVM of their own (the mod keeps static state): config/am2pg.cfg written before a start. */
public class ConfigTest {
    private static String plain;

    private static String start(String name, String cfg) throws Exception {
        return start(name, cfg, "server");
    }

    private static String start(String name, String cfg, String side) throws Exception {
        File game = new File("target/config-test/" + name);
        File config = new File(game, "config/am2pg.cfg");
        // Deleting first keeps a start with cfg null from seeing a file left by an earlier run in
        // that directory.
        config.delete();
        if (cfg != null) {
            config.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(config);
            out.write(cfg.getBytes("UTF-8"));
            out.close();
        }
        // Merging stderr into stdout leaves a single pipe. That pipe is drained completely before
        // waitFor, so the child cannot block on a full pipe and never exit.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
                "launcher.Launcher", "--side", side, "--gameDir", game.getPath()).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            text.write(buf, 0, n);
        // The captured log is the assertion message, so a failed start shows its own output.
        assertTrue(text.toString("UTF-8"), p.waitFor() == 0);
        return text.toString("UTF-8");
    }

    private static String plain() throws Exception {
        if (plain == null)
            plain = start("plain", null);
        return plain;
    }

    private static int shapedOre(String summary) {
        // Takes the first count only, so "ShapedOreRecipe x42" gives 42; text with no match gives
        // 0.
        Matcher m = Pattern.compile("ShapedOreRecipe x(\\d+)").matcher(summary);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    @Test
    public void valueWrittenInTheFileIsTheOneTheModUses() throws Exception {
        String off = start("oredict-off", "Fixes_Reworks_Tweaks {\n    B:AM2OreDict=false\n}\n");
        // Turning AM2OreDict off must leave some shaped ore recipes, yet strictly fewer than the
        // plain start.
        assertTrue(shapedOre(off) > 0 && shapedOre(off) < shapedOre(plain()));
    }

    @Test
    public void integrationSwitchTurnsItsModuleOff() throws Exception {
        String off = start("witchery-off", "Integrations {\n    B:Witchery=false\n}\n");
        assertTrue(plain().contains("PGWitcheryEvents"));
        assertFalse(off.contains("PGWitcheryEvents"));
        // Botania's events still load, so only Witchery's module was switched off.
        assertTrue(off.contains("PGBotaniaEvents"));
    }
}
