/*
 * Spell component that turns what it hits into a pig. On a block hit it removes the block and
 * spawns a pig at the block centre, with a rotation taken from where the impact landed. On an
 * entity hit it kills any non-pig target with maximum damage and spawns a pig in the target's
 * place. The pig is built and positioned on every call, but world edits and spawning happen only
 * when the world flag checked below is false.
 */
package obdadex.am2playground.spell.components;

import am2.api.spell.enums.Affinity;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class Ukrain extends AbstractComponent
{


	public Ukrain(int id)
	{
		super("Ukrain", id, 1488,666,100, EnumSet.of(Affinity.FIRE),
				new Object[] { Items.field_151157_am,
					Items.field_151016_H
				});
	}

	@Override
	public ItemStack[] reagents(EntityLivingBase caster)
	{
		// Casting consumes one item of this kind as its only reagent.
		return new ItemStack[] {new ItemStack(Items.field_151147_al)
				};
	}




	@Override
	public boolean applyEffectBlock(ItemStack stack, World world, int blockx, int blocky, int blockz, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster)
	{
		EntityLiving animal;

		animal = new EntityPig(world);

		// The offset of the impact point from the block centre sets the pig's yaw and pitch. For
		// example, an impact at (10.5, 65.0, 3.5) on block (10, 64, 3) gives (0, 0.5, 0), so
		// flatdist is 0, yaw is 0 and pitch is 90 degrees.
		double dx = impactX - blockx - 0.5;
		double dy = impactY - blocky - 0.5;
		double dz = impactZ - blockz - 0.5;

		double flatdist = Math.sqrt(dz * dz + dx * dx);

		animal.func_70012_b(blockx + 0.5, blocky + 0.5, blockz + 0.5,
				(float)Math.toDegrees(Math.atan2(dx, dz)), (float)Math.toDegrees(Math.atan2(dy, flatdist)));

		if (!world.field_72995_K)
		{

			// The block is replaced before the spawn, so the pig, which sits at the block centre,
			// does not spawn inside a solid block.
			world.func_147449_b( blockx, blocky, blockz, Blocks.field_150350_a);
			world.func_72838_d(animal);

			animal.func_70656_aK();
		}

		return true;
	}




	@Override
	public boolean applyEffectEntity(ItemStack stack,
			World world,
			EntityLivingBase caster,
			Entity target)
	{
		// Pigs are skipped with false, so a pig target is neither killed nor duplicated.
		if (target instanceof EntityPig) {
			return false;
		}
		EntityLiving animal = new EntityPig(world);
		// The pig takes the target's horizontal position halfway up its height, and its yaw and
		// pitch.
		animal.func_70012_b(target.field_70165_t, target.field_70163_u + target.field_70131_O / 2, target.field_70161_v, target.field_70177_z, target.field_70125_A);

		// Float.MAX_VALUE damage is used so that no health total survives the hit.
		target.func_70097_a(DamageSource.field_76380_i.func_76359_i(), Float.MAX_VALUE);

		if (!world.field_72995_K)
		{
			world.func_72838_d(animal);
			animal.func_70656_aK();
		}

		return true;
	}

}
