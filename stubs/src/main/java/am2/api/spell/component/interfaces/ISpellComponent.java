// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.component.interfaces;

import am2.api.spell.enums.Affinity;
import java.util.EnumSet;
import java.util.Random;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface ISpellComponent extends ISpellPart {
    boolean applyEffectBlock(ItemStack stack, World world, int blockx, int blocky, int blockz, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster);

    boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target);

    float manaCost(EntityLivingBase caster);

    float burnout(EntityLivingBase caster);

    ItemStack[] reagents(EntityLivingBase caster);

    void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier);

    EnumSet<Affinity> getAffinity();

    float getAffinityShift(Affinity affinity);
}
