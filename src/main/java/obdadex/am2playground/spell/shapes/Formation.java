/*
 * Applies the rest of a spell in several directions around the caster at once while it is
 * channelled. Each call works out a number of casts and a spin offset. It then turns the caster's
 * yaw to evenly spaced headings, with pitch clamped to ±80 degrees, and applies the next stage
 * from each heading. Finally it restores the original yaw and pitch.
 */
package obdadex.am2playground.spell.shapes;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class Formation extends AbstractShape {
	
	public Formation(int id) {
		super("Formation", id, 2.0f, true, false, true,
			new ItemStack(ItemsCommonProxy.rune, 1, 3),
			new ItemStack(ItemsCommonProxy.essence, 1, 11),
			Items.field_151107_aW, "E:*", 500
		);
	}
	
	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world,
	                                       double castX, double castY, double castZ, int side, boolean consumeReagents, int useCount) {
		double v = 1.0d;
		if ((caster instanceof EntityPlayer) && SkillData.For((EntityPlayer) caster).isEntryKnown(SkillTreeManager.instance.getSkillTreeEntry(SkillManager.instance.getSkill("AugmentedCasting"))))
			v = 1.1f;
		
		// The base of 4 plus PROCS modifiers is halved, so an unmodified spell casts twice.
		int procs = SpellUtils.instance.getModifiedInt_Add(4, stack, caster, target, world, 0, SpellModifiers.PROCS) / 2;
		// With no SPEED modifiers the base is 80 / v. For v = 1 that gives 800 and a speed of 200;
		// for v = 1.1 it gives about 72.73, then 727, and a speed of 273. The cap of 990 keeps
		// speed at 10 or more.
		int speed = 1000 - Math.min(990, MathHelper.func_76128_c(10.0d * SpellUtils.instance.getModifiedDouble_Add(80.0d / v, stack, caster, target, world, 0, SpellModifiers.SPEED)));
		float yaw = caster.field_70177_z;
		float pitch = caster.field_70125_A;
		float border = 80.0f;
		boolean flag = false;
		SpellCastResult ret = SpellCastResult.SUCCESS;
		
		System.out.println(speed);
		// rotation offset grows with the ticks the spell has been channeled
		float spin = 360.0f * ((72000 - useCount - 1) % speed) / procs / speed;
		// spin cycles every speed ticks through 360 / procs degrees, exactly one gap between
		// headings. The offsets are 180 and 0 degrees for procs 2, and 180, 90, 0 and -90 for
		// procs 4, each shifted by spin.
		for (int i = 0; i < procs; i++) {
			float delta = 180.0f * (1.0f - 2.0f * i / procs) + spin;
			caster.field_70177_z = yaw + delta;
			caster.field_70125_A = MathHelper.func_76131_a(pitch, -border, border);
			// Each heading pops the stage and applies it with the caster as its own target.
			SpellCastResult result = SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(stack), caster, caster, castX, castY, castZ, side, world, false, consumeReagents, useCount);
			if (result == SpellCastResult.SUCCESS) flag = true;
			else ret = result;
		}
		
		caster.field_70177_z = yaw;
		caster.field_70125_A = pitch;
		// Returns SUCCESS if any heading succeeded, otherwise the last failure. With procs 0 no
		// cast is made and SUCCESS is returned.
		return flag ? SpellCastResult.SUCCESS : ret;
	}
	
}
