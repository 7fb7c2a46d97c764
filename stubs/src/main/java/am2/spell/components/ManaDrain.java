// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;
import am2.playerextensions.ExtendedProperties;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ManaDrain extends BuiltinComponent {
    public ManaDrain(int id) {
        super(id, Affinity.ARCANE);
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase) || target == caster) return false;
        ExtendedProperties from = ExtendedProperties.For((EntityLivingBase) target);
        ExtendedProperties to = ExtendedProperties.For(caster);
        float amount = Math.min(from.getCurrentMana(), 50.0f);
        if (amount <= 0) return false;
        from.setCurrentMana(from.getCurrentMana() - amount);
        to.setCurrentMana(Math.min(to.getMaxMana(), to.getCurrentMana() + amount));
        from.forceSync();
        to.forceSync();
        return true;
    }
}
