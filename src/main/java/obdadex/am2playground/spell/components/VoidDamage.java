/*
 * Spell component that turns a hit on Blocks.field_150357_h into a PGItems.resource drop beside
 * the struck face. It clears any other block except field_150350_a and damages living targets with
 * DamageSource.field_76380_i, scaled by the DAMAGE modifier. Non-living entities receive
 * func_70074_a with the caster instead. Block changes and item spawns happen only when the
 * caster's world has field_72995_K unset, yet the block method still returns true otherwise.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class VoidDamage extends AbstractComponent {

	public VoidDamage(int id){
		super("VoidDamage",
				id,
				240f,
				Float.MAX_VALUE,
				1.0f,
				EnumSet.of(Affinity.NONE),
				new ItemStack(ItemsCommonProxy.rune, 1, 5),
				"E:" + PGPower.COSMIC.ID(), 1500,
				new ItemStack(ItemsCommonProxy.deficitCrystal),
				PGItems.resource(ItemResource.Types.voidParadox));
	}
	
	@Override
    public boolean applyEffectBlock
            (
                    ItemStack stack,
                    World world,
                    int blockX,
                    int blockY,
                    int blockZ,
                    int blockFace,
                    double impactX, double impactY, double impactZ,
                    EntityLivingBase caster
            ){
		
		Block block = world.func_147439_a(blockX, blockY, blockZ);
		// Returns false only for field_150350_a; every other block counts as affected.
		if (block == Blocks.field_150350_a) return false;
		if(block == Blocks.field_150357_h) {
			EntityItem out;
			// Each hit yields one PGItems.resource item with damage 0, and the block itself stays
			// in place.
			ItemStack loot = new ItemStack(PGItems.resource, 1, 0);
			// Drop the loot on the side of the block that was hit
			switch (blockFace) {
			// Faces 2 to 5 offset the drop by one block along z or x, and face 1 puts it above.
			// For example, face 5 on block (10, 64, 3) spawns at (11.5, 64.5, 3.5). Any value
			// outside 1 to 5, including 0, places it below.
			case 1:	out = new EntityItem(world, blockX + 0.5, blockY + 1.5, blockZ + 0.5, loot); break;
			case 2:	out = new EntityItem(world, blockX + 0.5, blockY + 0.5, blockZ - 0.5, loot); break;
			case 3: out = new EntityItem(world, blockX + 0.5, blockY + 0.5, blockZ + 1.5, loot); break;
			case 4:	out = new EntityItem(world, blockX - 0.5, blockY + 0.5, blockZ + 0.5, loot); break;
			case 5:	out = new EntityItem(world, blockX + 1.5, blockY + 0.5, blockZ + 0.5, loot); break;
			default:out = new EntityItem(world, blockX + 0.5, blockY - 0.5, blockZ + 0.5, loot); break;
			}
			// Each axis gets a random motion in [-0.1, 0.1).
			out.func_70024_g(world.field_73012_v.nextDouble() * 0.2 - 0.1,
					world.field_73012_v.nextDouble() * 0.2 - 0.1,
					world.field_73012_v.nextDouble() * 0.2 - 0.1);
			// The spawn depends on field_72995_K of caster.field_70170_p, not of the world
			// argument.
			if(!caster.field_70170_p.field_72995_K) world.func_72838_d(out);
			return true;
		}
		if(!caster.field_70170_p.field_72995_K) {
			// Any other block except field_150350_a goes through both calls at the same
			// coordinates, and no EntityItem is created here.
			world.func_147475_p(blockX, blockY, blockZ);
			world.func_147468_f(blockX, blockY, blockZ);
		}
		return true;
	}
	
		@Override
	    public boolean applyEffectEntity
	            (
	                    ItemStack stack,
	                    World world,
	                    EntityLivingBase caster,
	                    Entity target
	            ) {
			// Entities that are not EntityLivingBase take no damage, and the method reports
			// success after func_70074_a.
			if(!(target instanceof EntityLivingBase)) {
				target.func_70074_a(caster);
				return true;
			}
			// Base damage 14 goes through getModifiedDouble_Mul with the DAMAGE modifier, then
			// through modifyDamage twice before attackTargetSpecial. The boolean result of
			// attackTargetSpecial is returned.
			float damage = (float) SpellUtils.instance.getModifiedDouble_Mul(14.0f, stack, caster, target, world, 0, SpellModifiers.DAMAGE);
			return SpellHelper.instance.attackTargetSpecial(stack, target, 
					DamageSource.field_76380_i, 
					SpellUtils.instance.modifyDamage(caster, 
							SpellUtils.instance.modifyDamage(caster, damage)));
		}
	
	@Override
	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier){
		// 47 particles per call, each black at alpha 0.5 before colorModifier, with age 15 to 25,
		// floating up.
		for (int i = 0; i < 47; ++i){
			AMParticleFactory.createParticle("pulse", world, x, y, z)
			.randomOffset(.5, .5, .5)
			.age(15 + rand.nextInt(11))
			.scale(.15f)
			.color(0f, 0f, 0f, .5f)
			.color(colorModifier)
			.floatUp(.25f, 0f)
			.fade();
		}
	}
}
