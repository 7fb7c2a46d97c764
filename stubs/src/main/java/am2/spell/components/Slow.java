// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffEffectSlowed;
import am2.spell.SpellUtils;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Slow extends BuiltinComponent {
    public Slow(int id) {
        super(id, Affinity.ARCANE);
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        int duration = SpellUtils.instance.getModifiedInt_Mul(200, stack, caster, target, world, 0, SpellModifiers.DURATION);
        int amplifier = SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, stack, 0);
        ((EntityLivingBase) target).func_70690_d(new BuffEffectSlowed(duration, amplifier));
        return true;
    }
}
