/*
 * Turns the rest of a spell into a delayed contingency on the target, or on the caster when target
 * is null. beginStackStage looks up that entity's ExtendedProperties and pops the next stage off
 * the spell stack. It writes a duration onto the popped stack and stores it with
 * PGContingencyTypesHelper under the DELAY type. The stored stage is not applied during this cast.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.utils.helpers.PGContingencyTypesHelper;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Contingency_Delay extends AbstractShape {
	
	public Contingency_Delay(int id) {
		super("Contingency_Delay", id, 2.0f, false, false, true,
			Items.field_151113_aN,
			new ItemStack(ItemsCommonProxy.essence, 1, 11),
			BlocksCommonProxy.tarmaRoot,
			new ItemStack(ItemsCommonProxy.itemOre, 1, 8),
			Items.field_151084_co,
			"E:*", 5000
		);
	}
	
	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world,
	                                       double castX, double castY, double castZ, int side, boolean consumeReagents, int useCount) {
		EntityLivingBase e = (target != null) ? target : caster;
		ExtendedProperties p = ExtendedProperties.For((target != null) ? target : caster);
		// When no extended properties are found, nothing is stored and the stage is not popped.
		if (p == null) return SpellCastResult.EFFECT_FAILED;
		// The base of 5 is passed through DURATION modifiers, so with none it stays 5. That number
		// is what func_82841_c writes onto the popped stack below.
		int duration = SpellUtils.instance.getModifiedInt_Add(5, stack, e, null, e.field_70170_p, SpellModifiers.DURATION);
		ItemStack effect = SpellUtils.instance.popStackStage(stack);
		// the delay is carried on the stored stack itself
		effect.func_77964_b(0);
		effect.func_82841_c(duration);
		PGContingencyTypesHelper.setContingency(p, PGContingencyTypesHelper.DELAY, effect);
		// SUCCESS reports only that the delayed stage was stored.
		return SpellCastResult.SUCCESS;
	}
	
	@Override
	public String getSoundForAffinity(Affinity affinity, ItemStack stack, World world) { return "arsmagica2:spell.contingency.cast"; }
	
}
