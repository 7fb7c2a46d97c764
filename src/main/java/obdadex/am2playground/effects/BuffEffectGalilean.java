package obdadex.am2playground.effects;

import obdadex.am2playground.net.PGNetSimple;
import obdadex.am2playground.net.packets.PacketGalilean;

import am2.buffs.BuffEffect;

import java.util.List;

import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;

/**
 * Galilean Personal Reference Frame
 */
public class BuffEffectGalilean extends BuffEffect
{
    /**
     * Fixed string identifier for this buff, kept distinct from the other buffs' IDs.
     */
    public static final String ID = "9269A2BC-A25E-4C0C-8A62-B4FD109D5771";
    

	/**
	 * Selects the entities the pull may move: players not in creative mode, non-living entities
	 * and living entities that can be pushed.
	 */
	private static final IEntitySelector canPush = (Entity e) ->
    {
        if (e instanceof EntityPlayer)
        {
            EntityPlayer p = (EntityPlayer) e;
            return !p.field_71075_bZ.field_75098_d;
        }

        // Non-living entities always pass. Living non-players pass only when func_70104_M returns
        // true.
        return !(e instanceof EntityLivingBase) || e.func_70104_M();
    };

	public BuffEffectGalilean(int duration, int amplifier)
	{
		super(PGBuffs.galilean.field_76415_H, duration, amplifier);
	}

	@Override
	public void applyEffect(EntityLivingBase e)
	{
		setGalilean(e, true);
	}

	@Override
	public void stopEffect(EntityLivingBase e)
	{
		setGalilean(e, false);
    }

    /**
     * Sets or clears the Galilean state. Players also get flight, which the server sends to the client.
     */
	public static void setGalilean(EntityLivingBase e, boolean state)
	{
        if(state)
		{
			e.field_70122_E = false;
        }

		e.field_70143_R = 0.0f;

        if(e instanceof EntityPlayer)
		{
			// set flight and send it to the client
            
			EntityPlayer p = (EntityPlayer) e;
			// Creative players keep both flags when the state is cleared. Everyone else loses
			// them.
			boolean creativeOrActive = p.field_71075_bZ.field_75098_d || state;
			p.field_71075_bZ.field_75101_c = creativeOrActive;
			p.field_71075_bZ.field_75100_b = creativeOrActive;

			// The packet goes out only from the server side. On the client this only changes local
			// flags.
			if(!e.field_70170_p.field_72995_K)
			{
                PGNetSimple.sendToPlayer(new PacketGalilean(state), p);
			}
		}
    }

	@Override
	public void func_76457_b(EntityLivingBase e)
	{
        // Sneaking suspends the pull
		if(e.func_70093_af())
		{
			return;
		}
        
		PotionEffect effect = e.func_70660_b(PGBuffs.galilean);

		// Without an active effect there is no level to size the pull from.
		if(effect == null)
		{
			return;
		}

        // Radius of the pull. Grows with the square of the level
		int strength = e.func_70660_b(PGBuffs.galilean).func_76458_c() + 1;
		// Amplifier 0 gives range 8, amplifier 1 gives 32 and amplifier 2 gives 72 blocks.
		strength *= strength;
		int range = 8 * strength;

		// The query box is a cube of side 2 * range. Its corners outside the sphere are dropped by
		// the distance check below.
		List<Entity> nearby = e.field_70170_p.func_82733_a(Entity.class,
				AxisAlignedBB.func_72330_a(e.field_70165_t - range, e.field_70163_u - range, e.field_70161_v - range,
						e.field_70165_t + range, e.field_70163_u + range, e.field_70161_v + range), canPush);

		for(Entity pulled : nearby)
		{
            if(pulled == e)
			{
                continue;
            }

			double dx = e.field_70165_t - pulled.field_70165_t;
			double dy = e.field_70163_u - pulled.field_70163_u;
			double dz = e.field_70161_v - pulled.field_70161_v;

			double len = Math.sqrt(dx * dx + dy * dy + dz * dz);

			if(len > range)
			{
				continue;
			}

			// dx/dy/dz divided by len give a unit vector, so the pull has size (1 - len/range)^2 *
			// 0.15. With range 8 and len 4 that is 0.0375 per call, falling to zero at the edge.
			double force = len / range;
			force = (1 - force) * (1 - force) * 0.15 / len;
			pulled.field_70159_w += dx * force;
			pulled.field_70181_x += dy * force;
			pulled.field_70179_y += dz * force;
        }
    }

    @Override
    protected String spellBuffName()
    {
        return "Galilean";
    }
}
