// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.PotionEffect;

public class ItemPotion extends Item {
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

    public List<PotionEffect> func_77834_f(int meta) {
        return new ArrayList<PotionEffect>();
    }
}
