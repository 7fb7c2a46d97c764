// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

public class ItemPotion extends Item {
    /** The vanilla brews by the damage's low four bits, their length at strength 1 in ticks, and which take bit 5 as level II. */
    private static final Potion[] BREWS = { null, Potion.field_76428_l, Potion.field_76424_c, Potion.field_76426_n,
            Potion.field_76436_u, Potion.field_76432_h, Potion.field_76439_r, null, Potion.field_76437_t, Potion.field_76420_g,
            Potion.field_76421_d, null, Potion.field_76433_i, Potion.field_76427_o, Potion.field_76441_p, null };
    private static final int[] TICKS = { 0, 900, 3600, 3600, 900, 1, 3600, 0, 1800, 3600, 1800, 0, 1, 3600, 3600, 0 };
    private static final int LEVELS = 1 << 1 | 1 << 2 | 1 << 4 | 1 << 5 | 1 << 9 | 1 << 12;

    public ItemPotion() {
        func_77625_d(1);
        func_77627_a(true);
    }

    public List<PotionEffect> func_77832_l(ItemStack stack) {
        if (stack.func_77942_o() && stack.func_77978_p().func_150297_b("CustomPotionEffects", 9)) {
            List<PotionEffect> effects = new ArrayList<PotionEffect>();
            NBTTagList list = stack.func_77978_p().func_150295_c("CustomPotionEffects", 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                PotionEffect effect = PotionEffect.func_82722_b(list.func_150305_b(i));
                if (effect != null) effects.add(effect);
            }
            return effects;
        }
        return func_77834_f(stack.func_77960_j());
    }

    /** Bit 5 gives level II at half the length, bit 6 the longer brew, bit 14 a splash bottle at three quarters. */
    public List<PotionEffect> func_77834_f(int meta) {
        List<PotionEffect> effects = new ArrayList<PotionEffect>();
        Potion brew = BREWS[meta & 15];
        if (brew == null)
            return effects;
        int level = (LEVELS >> (meta & 15) & 1) == 1 ? meta >> 5 & 1 : 0;
        int ticks = TICKS[meta & 15];
        if (!brew.func_76403_b()) {
            ticks = ((meta & 64) != 0 ? ticks * 8 / 3 : ticks) >> level;
            if ((meta & 16384) != 0)
                ticks = (int) Math.round(ticks * 0.75 + 0.5);
        }
        effects.add(new PotionEffect(brew.field_76415_H, ticks, level));
        return effects;
    }
}
