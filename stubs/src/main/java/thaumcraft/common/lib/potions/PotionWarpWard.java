// Stand-in for thaumcraft.common.lib.potions.PotionWarpWard: only the members this mod uses.
package thaumcraft.common.lib.potions;

import net.minecraft.potion.Potion;

import thaumcraft.common.Thaumcraft;

public class PotionWarpWard extends Potion {

    public static PotionWarpWard instance = new PotionWarpWard(Thaumcraft.freePotionId(), false, 0xe0d8a0);

    public PotionWarpWard(int id, boolean bad, int color) {
        super(id, bad, color);
    }
}
