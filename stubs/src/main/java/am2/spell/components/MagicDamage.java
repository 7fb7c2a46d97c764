// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.damage.DamageSources;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class MagicDamage extends BuiltinComponent {
    public MagicDamage(int id) {
        super(id, Affinity.ARCANE);
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        float damage = (float) SpellUtils.instance.getModifiedDouble_Add(6, stack, caster, target, world, 0, SpellModifiers.DAMAGE);
        return SpellHelper.instance.attackTargetSpecial(stack, target, DamageSources.causeEntityMagicDamage(caster), SpellUtils.instance.modifyDamage(caster, damage));
    }
}
