/*
 * Spawns spray projectile entities for one spell stage. beginStackStage reads the modifier totals
 * from the stack and turns them into speed, radius, gravity, bounce, pierce, homing and lifetime
 * values. It then creates procs entities, gives each the same settings and spell stack, and adds
 * them to the world.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.entities.EntitySpellSpray;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Spray extends AbstractShape {

	public Spray(int id) {
		super("Spray", id, 0.75f, true, false, false,
				new ItemStack(ItemsCommonProxy.standardFocus),

				new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
				new ItemStack(ItemsCommonProxy.rune, 1, 10));
	}

	@Override
	public SpellCastResult beginStackStage(
			ItemSpellBase item, ItemStack stack,
			EntityLivingBase caster, EntityLivingBase target,
			World world,
			double origx, double origy, double origz,
			int side, boolean giveXP,
			int useCount) {

		// When field_72995_K is set, nothing is spawned and SUCCESS is returned, so entities are
		// only created where the flag is false.
		if (world.field_72995_K) return SpellCastResult.SUCCESS;

		double speed = 0.1 * SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.SPEED, stack, caster, target, world, 0);
		// Radius is scaled by the caster's TK_Distance. A TK_Distance of 0 gives a factor of 0.1,
		// 5 gives 0.55 and 10 gives 1.0, so a modifier total of 4 at TK_Distance 5 yields 2.2.
		double radius = SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.RADIUS, stack, caster, target, world, 0) * (0.1 + 0.9 * ExtendedProperties.For(caster).TK_Distance / 10);
		double gravity = SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.GRAVITY, stack, caster, target, world, 0);
		int procs = SpellUtils.instance.getModifiedInt_Add(SpellModifiers.PROCS, stack, caster, target, world, 0);
		int bounces = SpellUtils.instance.getModifiedInt_Add(SpellModifiers.BOUNCE, stack, caster, target, world, 0);
		// 20 is passed as the base value alongside the DURATION modifier.
		int lifetime = SpellUtils.instance.getModifiedInt_Mul(20, stack, caster, target, world, SpellModifiers.DURATION);
		int pierces = SpellUtils.instance.getModifiedInt_Add(0, stack, caster, target, world, 0, SpellModifiers.PIERCING);
		int homing = SpellUtils.instance.getModifiedInt_Add(SpellModifiers.HOMING, stack, caster, target, world, 0);

		// With procs at 0 or below no entity is spawned, yet SUCCESS is still returned.
		for (int i = 0; i < procs; i++) {

			EntitySpellSpray e = new EntitySpellSpray(world, caster, (float)radius, (float)speed, lifetime);
			e.setGravity((float)gravity);
			e.setBounces(bounces);
			e.setPierces(pierces);
			e.setHomingRadius(homing);
			e.setSpellStack(stack);

			world.func_72838_d(e);

		}

		return SpellCastResult.SUCCESS;
	}
}
