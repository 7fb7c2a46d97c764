/*
 * Applies the next stage of the spell stack to every other entity loaded in the world. Living
 * entities receive the stage as both caster and target, at their own position. Other entities are
 * hit only when the TARGET_NONSOLID_BLOCKS modifier is on the stack. The cast counts as SUCCESS if
 * any single application succeeded.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class They extends AbstractShape {


	public They(int id) {
		super("They", id, 1000, false, false, true,
				new ItemStack(ItemsCommonProxy.rune, 1, 9),
				new ItemStack(ItemsCommonProxy.playerFocus),
				new ItemStack(ItemsCommonProxy.mobFocus),
				new ItemStack(ItemsCommonProxy.creatureFocus),
				String.format("E:%d", PGPower.ASCENDED.ID()), 1000000);
	}

	@Override
	public SpellCastResult beginStackStage(
			ItemSpellBase item, ItemStack stack,
			EntityLivingBase caster, EntityLivingBase target,
			World world,
			double origx, double origy, double origz,
			int side, boolean giveXP,
			int useCount) {

		// Stays MALFORMED_SPELL_STACK when no entity is processed, for example when the caster is
		// alone in the world.
		SpellCastResult result = SpellCastResult.MALFORMED_SPELL_STACK;
		boolean flag = false;

		boolean targetNonLiving = SpellUtils.instance.modifierIsPresent(SpellModifiers.TARGET_NONSOLID_BLOCKS, stack);

		// Applies the rest of the stack to all Entities in the world
		// based on if they are LivingBase and NonSolid filters
		List<Entity> entities = ImmutableList.copyOf(world.field_72996_f);
		// The loop walks a snapshot, so entities spawned or removed while stages are applied do
		// not disturb it.
		for (Entity e : entities)
			if (e != caster) {
				if (e instanceof EntityLivingBase) {
					// popStackStage is called afresh for each entity, not once before the loop.
					result = SpellHelper.instance.applyStackStage(
							SpellUtils.instance.popStackStage(stack),
							(EntityLivingBase)e,
							(EntityLivingBase)e,
							e.field_70165_t, e.field_70163_u, e.field_70161_v,
							side, world, false, giveXP, useCount);
					if (result == SpellCastResult.SUCCESS)
						flag = true;
				}
				else if (targetNonLiving) {
					result = SpellHelper.instance.applyStageToEntity(
							SpellUtils.instance.popStackStage(stack),
							caster, world, e, 0, giveXP);
					if (result == SpellCastResult.SUCCESS)
						flag = true;
				}
			}

		// Any success wins. Otherwise the last processed entity's result is returned, or the
		// initial value if none was processed.
		return flag ? SpellCastResult.SUCCESS : result;
	}
}
