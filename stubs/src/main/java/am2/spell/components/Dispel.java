// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import java.util.ArrayList;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class Dispel extends BuiltinComponent {
    public Dispel(int id) {
        super(id, Affinity.ARCANE);
    }

    /** Takes every effect not kept from dispelling off a living target. */
    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase))
            return false;
        EntityLivingBase living = (EntityLivingBase) target;
        for (PotionEffect effect : new ArrayList<PotionEffect>(living.func_70651_bq()))
            if (!BuffList.isDispelBlacklisted(effect.func_76456_a()))
                living.func_82170_o(effect.func_76456_a());
        return true;
    }
}
