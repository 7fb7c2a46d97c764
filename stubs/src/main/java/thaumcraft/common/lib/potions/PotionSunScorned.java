// Stand-in for thaumcraft.common.lib.potions.PotionSunScorned: only the members this mod uses.
package thaumcraft.common.lib.potions;

import net.minecraft.potion.Potion;

import thaumcraft.common.Thaumcraft;

public class PotionSunScorned extends Potion {

    public static PotionSunScorned instance = new PotionSunScorned(Thaumcraft.freePotionId(), true, 0xf0a020);

    public PotionSunScorned(int id, boolean bad, int color) {
        super(id, bad, color);
    }
}
