// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.spell.SpellUtils;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Heal extends BuiltinComponent {
    public Heal(int id) {
        super(id, Affinity.LIFE);
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        EntityLivingBase living = (EntityLivingBase) target;
        if (living.func_110143_aJ() >= living.func_110138_aP()) return false;
        float amount = (float) SpellUtils.instance.getModifiedDouble_Add(2, stack, caster, target, world, 0, SpellModifiers.HEALING);
        living.func_70691_i(amount);
        return true;
    }
}
