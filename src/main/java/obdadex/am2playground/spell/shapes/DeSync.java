/*
 * Spell shape that runs the next stage of a spell while the caster's world is temporarily marked
 * as client side or server side. beginStackStage chooses the side from whether the
 * TARGET_NONSOLID_BLOCKS modifier is present, swaps the world's side flag, applies the popped
 * stage through SpellHelper and then restores the flag.
 */
package obdadex.am2playground.spell.shapes;

import am2.api.power.PowerTypes;
import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.BlocksCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class DeSync  extends AbstractShape {

	/**
	 * Passes the shape name, the given ID and fixed settings to AbstractShape, together with a
	 * recipe array: two illusion-block stacks around a string formatted from the dark power type's
	 * ID and the number 500.
	 */
	public DeSync(int ID) {
		super("DeSync", ID, 1.0f, false, false, true,
				new Object[]
				{
						new ItemStack(BlocksCommonProxy.illusionBlock),
						String.format("E:%d", PowerTypes.DARK.ID()),
						500,
						new ItemStack(BlocksCommonProxy.illusionBlock, 1, 1)
				});
	}

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack spellstack, EntityLivingBase caster, EntityLivingBase target, World world, double impactX, double impactY, double impactZ, int side, boolean giveXP, int damageMultiplier) {
		// The modifier acts as a switch: when present, the remaining stages should run as client
		// side; when absent, as server side.
		boolean doClientSync = SpellUtils.instance.modifierIsPresent(SpellModifiers.TARGET_NONSOLID_BLOCKS, spellstack, 0);
		boolean isClientSided = caster.field_70170_p.field_72995_K;

		// If the world already reports the wanted side, nothing is flipped and SUCCESS is returned
		// at once, without applying the next stage here. For example, on a server world (flag
		// false) without the modifier, doClientSync is false and this branch is taken.
		if (isClientSided == doClientSync) return SpellCastResult.SUCCESS;

		// temporarily flip the world's side flag while the rest of the stack runs
		caster.field_70170_p.field_72995_K = doClientSync;

		// Starts as EFFECT_FAILED, so if the stage throws an Exception this stays the result.
		SpellCastResult result = SpellCastResult.EFFECT_FAILED;
		try {
			// popStackStage takes the next stage off spellstack, and applyStackStage runs it while
			// the flipped flag is in effect.
			result = SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(spellstack), caster, target, impactX, impactY, impactZ, side, world, true, giveXP, damageMultiplier);
		} catch (Exception ignored) {
			// a failed stage leaves the result as EFFECT_FAILED
		}

		// Restores the original flag after the stage, also when an Exception was caught above, so
		// the world's side is not left changed.
		caster.field_70170_p.field_72995_K = isClientSided;
		return result;
	}
}
