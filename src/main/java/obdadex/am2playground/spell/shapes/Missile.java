/*
 * Launches the spell as an EntitySpellMissile instead of applying it directly. beginStackStage
 * reads speed, gravity, bounces, duration, piercing and homing from the spell's modifiers. It
 * configures a new missile with them and the whole spell stack, then adds it to the world. Where
 * field_72995_K is set, it spawns nothing and still reports SUCCESS.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.entities.EntitySpellMissile;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Missile extends AbstractShape {
	
	public Missile(int id) {
		super("Missile", id, 2.0f, false, false, false,
			new ItemStack(ItemsCommonProxy.itemOre, 1, 3), Items.field_151152_bP,
			new ItemStack(ItemsCommonProxy.essence, 1, 3)
		);
	}
	
	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world,
	                                       double castX, double castY, double castZ, int side, boolean consumeReagents, int useCount) {
		if (world.field_72995_K) return SpellCastResult.SUCCESS;
		double speed = SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.SPEED, stack, caster, target, world, 0);
		double gravity = SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.GRAVITY, stack, caster, target, world, 0);
		int bounces = SpellUtils.instance.getModifiedInt_Add(SpellModifiers.BOUNCE, stack, caster, target, world, 0);
		// Doubled here and multiplied by 20 below, so the missile receives 40 times the DURATION
		// value.
		int lifespan = 2 * SpellUtils.instance.getModifiedInt_Mul(SpellModifiers.DURATION, stack, caster, target, world, 0);
		// The base is 0, so a spell without PIERCING makes a missile that pierces nothing.
		int pierces = SpellUtils.instance.getModifiedInt_Add(0, stack, caster, target, world, 0, SpellModifiers.PIERCING);
		// A base of 1 times 4 gives an unmodified spell a homing radius of 4.
		int homing = 4 * SpellUtils.instance.getModifiedInt_Add(1, stack, caster, target, world, 0, SpellModifiers.HOMING);
		EntitySpellMissile e = new EntitySpellMissile(world, caster, speed, lifespan * 20);
		e.setBounces(bounces);
		// The stack is handed over without popping a stage, so the missile receives every
		// remaining stage.
		e.setSpellStack(stack);
		e.setGravity(gravity);
		e.setPierces(pierces);
		e.setHomingRadius(homing);
		world.func_72838_d(e);
		return SpellCastResult.SUCCESS;
	}
	
}
