/*
 * Checks that the mod starts through the launcher and registers its parts with the host. The first
 * test reads the summary table from the launcher that LaunchedRunner already started in this JVM.
 * The other tests run the launcher in child JVMs with a chosen side and mod list, then search the
 * text it printed. Each child gets its own temporary game folder, so it never shares GAME_DIR or
 * static state with this JVM.
 */
package obdadex.am2playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The mod starts through the launcher as FML would start it, and joins its parts to the host. */
@RunWith(LaunchedRunner.class)
public class StartTest {
    @Test
    public void serverStartRegistersEveryPart() throws Exception {
        // Each summary row is a label followed by its values; the label becomes the key and the
        // rest becomes the list, and a repeated label would keep only its last row.
        Map<String, List<String>> rows = new HashMap<String, List<String>>();
        for (String[] row : Launcher.summary())
            rows.put(row[0], Arrays.asList(row).subList(1, row.length));
        assertEquals(Arrays.asList("SERVER"), rows.get("side"));
        assertTrue(rows.get("coremod").get(0).startsWith("PGPreloader"));
        assertTrue(rows.get("items").containsAll(Arrays.asList("am2pg:grimoire", "am2pg:focusSpell", "am2pg:witcherySpellbook", "am2pg:vinteumCrystal")));
        assertTrue(rows.get("blocks").contains("am2pg:etheriumBattery"));
        assertTrue(rows.get("tile entities").contains("TileEntityVoidCatcher"));
        assertTrue(rows.get("entities").contains("am2pg:SpellMissile#0"));
        assertTrue(rows.get("spell components").containsAll(Arrays.asList("VoidDamage", "BloodVortex", "LeonardsMadness")));
        assertTrue(rows.get("spell shapes").contains("Missile"));
        assertTrue(rows.get("spell modifiers").contains("Note"));
        // Exact counts, so adding or removing a talent or buff means updating these numbers.
        assertEquals(5, rows.get("spell talents").size());
        assertEquals(3, rows.get("buffs").size());
        assertFalse(rows.get("recipes").isEmpty());
        assertEquals(Arrays.asList("am2pg -> obdadex.am2playground.guis.PGGuis"), rows.get("gui handlers"));
        // Six message types on the am2pg channel; a new packet needs this count raised.
        assertEquals(6, rows.get("network messages on am2pg").size());
        assertTrue(rows.get("handlers on EVENT_BUS").contains("obdadex.am2playground.event.forge.PGCommonEventHandler"));
        assertEquals(Arrays.asList("obdadex.am2playground.preloader.PGClassTransformer"), rows.get("transformers"));
        // Starting the mod writes its config into the game folder that LaunchedRunner emptied when
        // this JVM started.
        assertTrue(new File(LaunchedRunner.GAME_DIR, "config/am2pg.cfg").isFile());
    }

    @Test
    public void clientStartsAndOnlyPresentModsAreJoined() throws Exception {
        // The whole client log is passed as the failure message, so a failed check prints
        // everything the launcher wrote.
        String client = launch("client", null);
        assertTrue(client, client.contains("side (1): CLIENT"));
        assertTrue(client.contains("am2pg:grimoire"));
        // Default key codes the client start assigns to the two line-scrolling bindings.
        assertTrue(client.contains("key.am2pg.nextLine=184") && client.contains("key.am2pg.prevLine=0"));
        assertTrue(client.contains("\ncompendium (87): pg_guide,"));
        // With only arsmagica2 present, the core items still register, but the spell focus item
        // and the Witchery event handler stay out.
        String alone = launch("server", "arsmagica2");
        assertTrue(alone, alone.contains("am2pg:grimoire"));
        assertFalse(alone.contains("am2pg:focusSpell"));
        assertFalse(alone.contains("PGWitcheryEvents"));
    }

    @Test
    public void alfheimEndsTheGame() throws Exception {
        // Adding alfheim stops the start early: the output names it and never reaches the items
        // section.
        String out = launch("server", "arsmagica2,alfheim");
        assertTrue(out, out.contains("Alfheim"));
        assertFalse(out.contains("items ("));
    }

    /** Runs the launcher in its own JVM (the mod keeps static state) and returns what it printed. */
    static String launch(String side, String mods) throws Exception {
        // A new temporary folder for each launch keeps child runs apart from one another and from
        // GAME_DIR.
        File dir = Files.createTempDirectory("am2pg").toFile();
        // Uses the same java binary and class path as this JVM, with launcher.Launcher as the main
        // class.
        List<String> cmd = new java.util.ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "launcher.Launcher", "--side", side, "--gameDir", dir.getPath()));
        if (mods != null)
            cmd.addAll(Arrays.asList("--mods", mods));
        File log = new File(dir, "out.txt");
        // Stdout and stderr are merged into one file, which is read only after the process has
        // ended.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
        // A nonzero exit fails the test here, before any output is read.
        assertEquals(0, p.waitFor());
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }
}
