// Stand-in for thaumcraft.common.lib.potions.PotionBlurredVision: only the members this mod uses.
package thaumcraft.common.lib.potions;

import net.minecraft.potion.Potion;

import thaumcraft.common.Thaumcraft;

public class PotionBlurredVision extends Potion {

    public static PotionBlurredVision instance = new PotionBlurredVision(Thaumcraft.freePotionId(), true, 0x8a8aa0);

    public PotionBlurredVision(int id, boolean bad, int color) {
        super(id, bad, color);
    }
}
