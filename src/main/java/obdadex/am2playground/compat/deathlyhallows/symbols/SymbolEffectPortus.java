/*
 * Symbol effect that puts the temporal anchor buff on living entities around the point the caster
 * looks at, or on the caster when none is found there. perform chooses the targets and effect
 * applies the buff, whose length grows with the symbol level. The charge cost stays at the
 * level-one price.
 */
package obdadex.am2playground.compat.deathlyhallows.symbols;

import obdadex.am2playground.compat.witchery.PGWitcheryID;

import am2.buffs.BuffEffectTemporalAnchor;

import com.pyding.deathlyhallows.symbols.ElderSymbolTraits;
import com.pyding.deathlyhallows.symbols.SymbolEffectBase;
import com.pyding.deathlyhallows.utils.DHUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class SymbolEffectPortus extends SymbolEffectBase
{
	public static float TRACE_RANGE = 32.0f;

	public SymbolEffectPortus() {
		super(PGWitcheryID.SYMBOL_PORTUS, "portus", 10, true, false, "portus", 1200, true, new ElderSymbolTraits[]{ElderSymbolTraits.ELDER});
	}

	@Override
	public void perform(World world, EntityPlayer p, int level)
	{
		Vec3 look = DHUtils.getLook(p, TRACE_RANGE);
		double x = look.field_72450_a;
		double y = look.field_72448_b;
		double z = look.field_72449_c;
		boolean hit = false;
		// The search radius is 2 per level with a floor of 2, so level 0 or 1 searches 2 and level
		// 3 searches 6; the caster and dead entities are skipped.
		for(EntityLivingBase e:DHUtils.getEntitiesAt(EntityLivingBase.class, world, x, y, z, 2.0f * Math.max(1, level)))
			if(!e.equals(p)&&e.func_70089_S())
			{
				hit = true;
				effect(e, level);
			}
		// The caster becomes the target only when no other living entity was hit.
		if(hit) return;
		effect(p, level);
	}

	private void effect(EntityLivingBase e, int level) {
		// Duration is level times 864000, clamped at 0: level 2 gives 1728000, and any level of 0
		// or below gives 0. The amplifier is 255.
		BuffEffectTemporalAnchor buff = new BuffEffectTemporalAnchor(Math.max(0, level * 864000), 255);
		e.func_70690_d(buff);
		// For non-positive levels, stopEffect runs at once and the saved position and rotation are
		// then set back, undoing any move stopEffect makes.
		if (level <= 0)
		{
			double x = e.field_70165_t, y = e.field_70163_u, z = e.field_70161_v;
			float yaw = e.field_70177_z, pitch = e.field_70125_A;
			buff.stopEffect(e);
			e.func_70080_a(x, y, z, yaw, pitch);
		}
	}

	@Override
	public int getChargeCost(World world, EntityPlayer player, int level)
	{
		// The cost is always computed as for level 1, whatever level is cast.
		return super.getChargeCost(world, player, 1);
	}

}
