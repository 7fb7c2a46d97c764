// Stand-in for thaumcraft.api.potions.PotionFluxTaint: only the members this mod uses.
package thaumcraft.api.potions;

import net.minecraft.potion.Potion;

import thaumcraft.common.Thaumcraft;

public class PotionFluxTaint extends Potion {

    public static PotionFluxTaint instance = new PotionFluxTaint(Thaumcraft.freePotionId(), true, 0x6e1f7a);

    public PotionFluxTaint(int id, boolean bad, int color) {
        super(id, bad, color);
    }
}
