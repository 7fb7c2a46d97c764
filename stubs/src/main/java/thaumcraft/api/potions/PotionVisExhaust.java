// Stand-in for thaumcraft.api.potions.PotionVisExhaust: only the members this mod uses.
package thaumcraft.api.potions;

import net.minecraft.potion.Potion;

import thaumcraft.common.Thaumcraft;

public class PotionVisExhaust extends Potion {

    public static PotionVisExhaust instance = new PotionVisExhaust(Thaumcraft.freePotionId(), true, 0x6a4e7a);

    public PotionVisExhaust(int id, boolean bad, int color) {
        super(id, bad, color);
    }
}
