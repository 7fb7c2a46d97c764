// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing.potions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.potion.Potion;

public class PotionBase {
    private static final Set<Potion> DEBUFFS = new HashSet<Potion>(Arrays.asList(Potion.field_76421_d, Potion.field_76419_f,
        Potion.field_76437_t, Potion.field_76440_q, Potion.field_76431_k, Potion.field_76436_u, Potion.field_76438_s, Potion.field_76433_i));

    public static boolean isDebuff(Potion potion) {
        return potion != null && DEBUFFS.contains(potion);
    }
}
