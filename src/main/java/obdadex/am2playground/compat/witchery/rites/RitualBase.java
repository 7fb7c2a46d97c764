/*
 * Holds the fixed parts of a Witchery rite recipe, namely the rite, its sacrifices, traits and
 * circles, plus a localization key, so a registration helper can read each through its getter.
 */
package obdadex.am2playground.compat.witchery.rites;

import com.emoniph.witchery.ritual.Circle;
import com.emoniph.witchery.ritual.Rite;
import com.emoniph.witchery.ritual.RitualTraits;
import com.emoniph.witchery.ritual.Sacrifice;

import java.util.EnumSet;

public class RitualBase {
    
    private final Rite rite;
    private final String name;
    private final Sacrifice sacrifices;
    private final EnumSet<RitualTraits> traits;
    private final Circle[] circles;
    
    public RitualBase(Rite rite, String name, Sacrifice sacrifices, EnumSet<RitualTraits> traits, Circle[] circles) {
        this.rite = rite;
        // The given name is prefixed, so "bindSpell" becomes "witchery.am2pg.rite.bindSpell", the
        // key later set as the rite's unlocalized name.
        this.name = "witchery.am2pg.rite." + name;
        this.sacrifices = sacrifices;
        this.traits = traits;
        this.circles = circles;
    }
    
    public Rite getRite() {
        return rite;
    }
    
    public String getName() {
        return name;
    }
    
    public Sacrifice getSacrifices() {
        return sacrifices;
    }
    
    public EnumSet<RitualTraits> getTraits() {
        return traits;
    }
    
    public Circle[] getCircles() {
        return circles;
    }
}
