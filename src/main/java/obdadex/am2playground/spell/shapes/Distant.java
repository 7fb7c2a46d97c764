/*
 * Casts the rest of a spell at the caster's stored mark instead of near the caster.
 * beginStackStage reads the mark through getMark and refuses the cast with a chat message when the
 * player has astralDistortion, has no mark, or is in another dimension. Otherwise it applies the
 * stage to an entity at the mark, or else to the block there. Where field_72995_K is false, it
 * also spawns an EntityDummySpellEffect at the mark carrying the popped stage.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.entities.EntityDummySpellEffect;
import obdadex.am2playground.utils.AM2Mark;
import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.math.AMVector3;
import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class Distant extends AbstractShape {
	
	public Distant(int id) {
		super("Distant", id, 3.1415927f, false, false, false,
			new ItemStack(ItemsCommonProxy.rune, 1, 4),
			String.format("E:%d", PGPower.COSMIC.ID()),
			500, new ItemStack(Items.field_151111_aL),
			new ItemStack(ItemsCommonProxy.chargeFocus),
			new ItemStack(ItemsCommonProxy.creatureFocus)
		);
	}
	
	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world,
	                                       double castX, double castY, double castZ, int side, boolean consumeReagents, int useCount) {
		SpellCastResult result = SpellCastResult.EFFECT_FAILED;
		// Only players have a mark, so any other caster fails at once.
		if (!(caster instanceof EntityPlayer)) return result;
		
		EntityPlayer p = (EntityPlayer) caster;
		AM2Mark mark = getMark(p);
		// Each refusal in this chain sends a translated message and leaves the result as
		// EFFECT_FAILED.
		if (p.func_82165_m(BuffList.astralDistortion.field_76415_H)) {
			p.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2.tooltip.cantTeleport")));
		} else if (mark == null) {
			p.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2.tooltip.noMark")));
		} else if (mark.dimension != p.field_71093_bK) {
			p.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2.tooltip.diffDimMark")));
		} else {
			int blockX = MathHelper.func_76128_c(mark.x);
			int blockY = MathHelper.func_76128_c(mark.y);
			int blockZ = MathHelper.func_76128_c(mark.z);
			// If world.func_72904_c is false for the 3×3×3 block box centred on the mark's block,
			// the cast ends with EFFECT_FAILED and no message.
			if (!world.func_72904_c(blockX - 1, blockY - 1, blockZ - 1, blockX + 1, blockY + 1, blockZ + 1)) return result;
			boolean flag = SpellUtils.instance.modifierIsPresent(SpellModifiers.TARGET_NONSOLID_BLOCKS, stack);
			// When TARGET_NONSOLID_BLOCKS is present, entities are skipped and the stage goes
			// straight to the ground.
			if (!flag) {
				// Searches a one-block cube centred on the exact mark position and stops at the
				// first entity the stage succeeds on.
				for (Object o : world.func_72872_a(Entity.class, AxisAlignedBB.func_72330_a(mark.x - 0.5, mark.y - 0.5, mark.z - 0.5, mark.x + 0.5, mark.y + 0.5, mark.z + 0.5))) {
					result = SpellHelper.instance.applyStageToEntity(stack, caster, world, (Entity) o, 0, consumeReagents);
					if (result == SpellCastResult.SUCCESS) break;
				}
			}
			
			if (result != SpellCastResult.SUCCESS) {
				// Its return value is ignored; side -1 and zero offsets are passed for the block
				// at the mark.
				SpellHelper.instance.applyStageToGround(stack, caster, world, blockX, blockY, blockZ, -1, 0.0, 0.0, 0.0, 0, consumeReagents);
			}
			
			if (!world.field_72995_K) {
				EntityDummySpellEffect ghost = new EntityDummySpellEffect(p, SpellUtils.instance.popStackStage(stack));
				ghost.func_70107_b(mark.x, mark.y, mark.z);
				world.func_72838_d(ghost);
			}
			// Reached whenever the checks pass, so the cast reports SUCCESS even when neither an
			// entity nor the ground accepted the stage.
			result = SpellCastResult.SUCCESS;
		}
		
		return result;
	}
	
	/**
	 * Returns null when no mark is set; otherwise it copies the stored position and dimension into
	 * an AM2Mark.
	 */
	private static AM2Mark getMark(EntityPlayer p) {
		ExtendedProperties e = ExtendedProperties.For(p);
		if (!e.getMarkSet()) return null;
		AMVector3 pos = e.getMarkLocation();
		int dim = e.getMarkDimension();
		return new AM2Mark(pos.x, pos.y, pos.z, dim);
	}
	
}
