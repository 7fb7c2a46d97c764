/*
 * Loads the mod's compendium data and lets AM2 build its compendium. It then checks which entries
 * exist, which are absent and which carry the mod's own entry types, and opens a ritual entry's
 * page to compare its structure with the ritual's shape.
 */
package obdadex.am2playground.lore;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Map;

import am2.guis.GuiArcaneCompendium;
import am2.lore.ArcaneCompendium;
import am2.lore.CompendiumEntry;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.rituals.PGRituals;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The compendium entries come from the mod's data file when AM2 builds its compendium. */
@RunWith(LaunchedRunner.class)
public class CompendiumTest {
    @Test
    public void entriesLoadFromTheDataFileForThePresentMods() throws Exception {
        // PGCompendium.init runs before AM2's init so its data is in place when the compendium map
        // is built.
        PGCompendium.init();
        ArcaneCompendium.instance.init();
        Map<String, CompendiumEntry> book = ArcaneCompendium.instance.compendium;
        assertEquals("Beyond the Known Arts", book.get("pg_guide").getName());
        assertTrue(book.containsKey("VoidDamage") && book.containsKey("LoveDamage") && book.containsKey("EldritchMind"));
        assertFalse(book.containsKey("Pumpkifiction"));
        assertTrue(book.get("am2pg.PortalDemon") instanceof PGCompendiumEntryBoss);
        assertTrue(book.get("am2pg:voidCatcher") instanceof PGCompendiumEntryBlock);
        CompendiumEntry ritual = book.get("tornSpace");
        // getCompendiumGui is not reachable from here, so it is called by reflection. The page's
        // structure must be the very ritual shape object, not an equal one.
        Method page = PGCompendiumEntryRitual.class.getDeclaredMethod("getCompendiumGui", String.class, int.class);
        page.setAccessible(true);
        GuiArcaneCompendium gui = (GuiArcaneCompendium) page.invoke(ritual, "tornSpace", 0);
        assertSame(PGRituals.getRitual("tornSpace").getRitualShape(), gui.structure);
    }
}
