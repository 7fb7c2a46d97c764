/*
 * Checks EnumAM2.equalsOrHigher against version strings and against the versions of other
 * constants.
 */
package obdadex.am2playground.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The build check the coremod's AM2 detection rests on. */
public class EnumAM2Test {
    @Test
    public void comparesVersionsComponentWise() {
        assertTrue(EnumAM2.TCLProject.equalsOrHigher("1.6.7"));
        // The argument is the version being tested and the constant is the minimum. Since 1.6.7
        // and 1.6 pass while 1.5.9 fails, TCLProject's minimum lies above 1.5.9, and the shorter
        // string 1.6 still passes.
        assertTrue(EnumAM2.TCLProject.equalsOrHigher("1.6"));
        assertFalse(EnumAM2.TCLProject.equalsOrHigher("1.5.9"));
        assertFalse(EnumAM2.ToCraft.equalsOrHigher("1.4.1.abc"));
        assertFalse(EnumAM2.Mithion.equalsOrHigher(""));
        assertTrue(EnumAM2.Undefined.equalsOrHigher("anything"));
        assertFalse(EnumAM2.Mithion.equalsOrHigher(EnumAM2.Undefined));
        assertTrue(EnumAM2.ToCraft.equalsOrHigher(EnumAM2.kutschkem));
    }

    @Test
    public void aNewerVersionWithASmallerLaterComponentPasses() {
        assertTrue(EnumAM2.Mithion.equalsOrHigher(EnumAM2.ToCraft));
        assertTrue(EnumAM2.ToCraft.equalsOrHigher("1.5.0.0"));
    }
}
