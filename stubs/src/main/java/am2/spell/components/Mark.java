// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;
import am2.playerextensions.ExtendedProperties;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Mark extends BuiltinComponent {
    public Mark(int id) {
        super(id, Affinity.NONE);
    }

    /** Marks a living target's place for the caster. */
    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase))
            return false;
        ExtendedProperties.For(caster).setMarkLocation(target.field_70165_t, target.field_70163_u, target.field_70161_v, target.field_71093_bK);
        return true;
    }
}
