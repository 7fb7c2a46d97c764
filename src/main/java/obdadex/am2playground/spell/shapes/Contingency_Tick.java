/*
 * Stores the rest of a spell as a TICK contingency on the target, or on the caster when target is
 * null. It pops the next stage from the spell stack and hands it unchanged to
 * PGContingencyTypesHelper. No stage is applied during this cast.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.utils.helpers.PGContingencyTypesHelper;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Contingency_Tick extends AbstractShape {
	
	public Contingency_Tick(int id) {
		super("Contingency_Tick", id, 2.0f, false, false, true,
			Items.field_151113_aN,
			new ItemStack(ItemsCommonProxy.essence, 1, 11),
			BlocksCommonProxy.tarmaRoot,
			new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
			Items.field_151107_aW,
			"E:*", 5000
		);
	}
	
	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world,
	                                       double castX, double castY, double castZ, int side, boolean consumeReagents, int useCount) {
		ExtendedProperties p = ExtendedProperties.For(target != null ? target : caster);
		// A missing ExtendedProperties returns EFFECT_FAILED before the stage is popped.
		if (p == null) return SpellCastResult.EFFECT_FAILED;
		PGContingencyTypesHelper.setContingency(p, PGContingencyTypesHelper.TICK, SpellUtils.instance.popStackStage(stack));
		// SUCCESS reports only that the stage was stored.
		return SpellCastResult.SUCCESS;
	}
	
	@Override
	public String getSoundForAffinity(Affinity affinity, ItemStack stack, World world) { return "arsmagica2:spell.contingency.cast"; }
	
}
