/*
 * Stores the rest of a spell as a MANABAR contingency on the target, or on the caster when target
 * is null, instead of applying it now. The stage popped from the stack goes to
 * PGContingencyTypesHelper unchanged. The delay shape, by contrast, writes a duration onto the
 * stage first.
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

public class Contingency_Mana extends AbstractShape {
	
	public Contingency_Mana(int id) {
		super("Contingency_Mana", id, 2.5f, false, false, true,
			new ItemStack(Items.field_151100_aR, 1, 4),
			new ItemStack(ItemsCommonProxy.essence, 1, 12),
			BlocksCommonProxy.tarmaRoot,
			new ItemStack(ItemsCommonProxy.itemOre, 1, 0),
			new ItemStack(ItemsCommonProxy.rune, 1, 4),
			"E:*", 2000
		);
	}
	
	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world,
	                                       double castX, double castY, double castZ, int side, boolean consumeReagents, int useCount) {
		ExtendedProperties p = ExtendedProperties.For((target != null) ? target : caster);
		// This fails before anything is popped, so the spell stack is left as it was.
		if (p == null) return SpellCastResult.EFFECT_FAILED;
		PGContingencyTypesHelper.setContingency(p, PGContingencyTypesHelper.MANABAR, SpellUtils.instance.popStackStage(stack));
		// SUCCESS here reports that the stage was stored, not that it has had any effect yet.
		return SpellCastResult.SUCCESS;
	}
	
	@Override
	public String getSoundForAffinity(Affinity affinity, ItemStack stack, World world) { return "arsmagica2:spell.contingency.cast"; }
	
}
