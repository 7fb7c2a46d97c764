// Stand-in for thaumcraft.common.lib.potions.PotionDeathGaze: only the members this mod uses.
package thaumcraft.common.lib.potions;

import net.minecraft.potion.Potion;

import thaumcraft.common.Thaumcraft;

public class PotionDeathGaze extends Potion {

    public static PotionDeathGaze instance = new PotionDeathGaze(Thaumcraft.freePotionId(), true, 0x404040);

    public PotionDeathGaze(int id, boolean bad, int color) {
        super(id, bad, color);
    }
}
