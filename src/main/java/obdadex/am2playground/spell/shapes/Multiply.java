/*
 * Applies the rest of a spell in a flat fan: once straight ahead and procs / 2 times on each side.
 * beginStackStage derives the angular step from the caster's TK_Distance, and castSide aims each
 * side cast. cast sets the caster's yaw and pitch before applying the next stage. Rotation is
 * never saved; the centre cast runs last with the original yaw and pitch, which leaves the caster
 * facing as before.
 */
package obdadex.am2playground.spell.shapes;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Multiply extends AbstractShape {
	
	public Multiply(int id) {
		super("Multiply", id, 3.0f, false, false, true,
			new ItemStack(ItemsCommonProxy.rune, 1, 6),
			new ItemStack(ItemsCommonProxy.essence, 1, 11),
			Items.field_151107_aW, "E:*", 500
		);
	}
	
	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world,
	                                       double castX, double castY, double castZ, int side, boolean consumeReagents, int useCount) {
		// The base of 4 plus PROCS modifiers is halved; unmodified this is 2, giving one cast per
		// side.
		int procs = SpellUtils.instance.getModifiedInt_Add(4, stack, caster, target, world, 0, SpellModifiers.PROCS) / 2;
		float radius = ExtendedProperties.For(caster).TK_Distance;
		
		float yaw = caster.field_70177_z;
		float pitch = caster.field_70125_A;
		
		SpellCastResult[] at = new SpellCastResult[3];
		// angular step between casts, derived from the telekinesis distance
		double angle = radius / 10.0 * 180.0 * (1.0 - Math.pow(1.5, 1.0 - procs)) / (procs - 1);
		// With procs 2 and radius 10, the step is 10/10 × 180 × (1 − 1.5^−1) / 1 = 60, so a level
		// look sends the side casts out at ±60 degrees. With procs 1 the step is 0/0, but each
		// side then makes no casts.
		at[0] = castSide(stack, caster, target, world, castX, castY, castZ, consumeReagents, side, useCount, angle, yaw, pitch, procs / 2);
		at[1] = castSide(stack, caster, target, world, castX, castY, castZ, consumeReagents, side, useCount, -angle, yaw, pitch, procs / 2);
		at[2] = cast(stack, caster, target, world, castX, castY, castZ, consumeReagents, side, useCount, yaw, pitch);
		
		// Results are checked in order: positive side, negative side, centre. The first SUCCESS
		// wins; otherwise the centre cast's result is returned.
		for (SpellCastResult ret : at) if (ret == SpellCastResult.SUCCESS) return ret;
		return at[2];
	}
	
	/**
	 * With amount 0 no cast is made and SUCCESS is returned, which also makes beginStackStage
	 * succeed.
	 */
	private static SpellCastResult castSide(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double castX, double castY, double castZ, boolean consumeReagents, int side, int useCount, double angle, float yaw, float pitch, int amount) {
		boolean flag = false;
		SpellCastResult ret = SpellCastResult.SUCCESS;
		
		for (int i = 1; i <= amount; i++) {
			// Cast i aims at a point offset tan(angle·i) sideways along a horizontal line
			// perpendicular to the look direction at unit distance. Dividing by the cosine of
			// pitch here, and the pitch formula below, keep that line level when the caster looks
			// up or down.
			double delta = Math.tan(Math.toRadians(angle) * i) / Math.cos(Math.toRadians(pitch));
			SpellCastResult result = cast(stack, caster, target, world, castX, castY, castZ, consumeReagents, side, useCount, yaw + (float) Math.toDegrees(Math.atan(delta)), (float) Math.toDegrees(Math.atan(Math.tan(Math.toRadians(pitch)) / Math.sqrt(delta * delta + 1.0d))));
			if (result == SpellCastResult.SUCCESS) flag = true;
			else ret = result;
		}
		
		return flag ? SpellCastResult.SUCCESS : ret;
	}
	
	/**
	 * Overwrites the caster's rotation without restoring it, then applies the popped stage to the
	 * original target, which may be null.
	 */
	private static SpellCastResult cast(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double castX, double castY, double castZ, boolean consumeReagents, int side, int useCount, float yaw, float pitch) {
		caster.field_70177_z = yaw;
		caster.field_70125_A = pitch;
		return SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(stack), caster, target, castX, castY, castZ, side, world, false, consumeReagents, useCount);
	}
	
}
