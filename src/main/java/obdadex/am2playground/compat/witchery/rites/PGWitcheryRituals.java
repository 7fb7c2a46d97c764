/*
 * Registers this mod's two Witchery rites: init passes each RitualBase to register, which reads
 * its rite, sacrifices, traits, circles and name and hands them to RiteRegistry.
 */
package obdadex.am2playground.compat.witchery.rites;

import obdadex.am2playground.compat.witchery.PGWitcheryID;

import com.emoniph.witchery.ritual.RiteRegistry;

public final class PGWitcheryRituals {
    
    private PGWitcheryRituals() {}
    
    public static void init() {
        // Sorting indexes 200 and 201 give the two rites distinct, adjacent positions.
        register(new RitualBindSpell(), PGWitcheryID.RITUAL_BINDING_SPELL, 200);
        // Infusions start on 201
        register(new RitualInfusionMana(), PGWitcheryID.RITUAL_INFUSION_MANA, 201);
    }
    
    private static void register(RitualBase rite, int ID, int sortingIndex) {
        RiteRegistry.addRecipe(ID, sortingIndex, rite.getRite(), rite.getSacrifices(), rite.getTraits(), rite.getCircles()).setUnlocalizedName(rite.getName());
    }
}
