/*
 * A rideable sled carrying a mana-powered cannon. Loaded flag, load timer, overcharge, direction
 * and shake live in watcher slots 18 to 22 so clients see them. The server's startLoadingCannon
 * takes 500 mana from the rider and sets the timer to 80; each tick func_70071_h_ counts it down,
 * and handleReloadTime plays cues and marks the cannon loaded at 0. fireCannon then spawns an
 * EntityMagicCannonBall, resets to idle and runs fireEffects, which plays sounds, puffs smoke and
 * damages the sled itself. func_70612_e turns the rider's input into motion.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.api.interfaces.IEntityCannon;
import obdadex.am2playground.items.PGItems;

import am2.entities.EntityAirSled;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Air Threat. Thunder and Shine, Baby!
 */
public class EntityAirThreat extends EntityAirSled implements IEntityCannon
{
	/**
	 * Each slot must differ from any slot super.func_70088_a registers, since both go into the
	 * same watcher.
	 */
	private final static int WATCHER_DIRECTION = 18;
	private final static int WATCHER_SHAKE = 19;
	private final static int WATCHER_LOADED = 20;
	private final static int WATCHER_LOAD_TIMER = 21;
	private final static int WATCHER_SUPERCHARGED = 22;

	private final static String FALL_TAG = "falld";
	private final static String LOAD_TAG = "load";
	private final static String LOADTIME_TAG = "ldtime";

	/**
	 * Current plus bonus mana must reach this to start a load; e.g. 300 current and 250 bonus
	 * passes.
	 */
	private final static float MANA_PER_SHOOT = 500f;
	
	public EntityAirThreat(World world)
	{
		super(world);
		this.field_70156_m = true;
		this.func_70101_b(this.field_70177_z, 20f);
		this.field_70129_M = this.field_70131_O / 2.0F;
        field_70138_W = 1.02F;
	}

	public EntityAirThreat(World world, double x, double y, double z)
	{
		this(world);
		func_70105_a(1.5F, 2.0F);
		func_70107_b(x, y + field_70129_M, z);
		field_70159_w = 0.0D;
		field_70181_x = 0.0D;
		field_70179_y = 0.0D;
		field_70169_q = x;
		field_70167_r = y;
		field_70166_s = z;
	}

	@Override
	protected void func_70088_a()
	{
		super.func_70088_a();
        // The types registered here fix the access: byte slots are read with func_75683_a, and the
        // timer is a short read with func_75693_b; the setters cast to match.
        field_70180_af.func_75682_a(WATCHER_DIRECTION, (byte)1);
        field_70180_af.func_75682_a(WATCHER_SHAKE, (byte)0);
        field_70180_af.func_75682_a(WATCHER_LOADED, (byte)0);
        field_70180_af.func_75682_a(WATCHER_LOAD_TIMER, (short)0);
        field_70180_af.func_75682_a(WATCHER_SUPERCHARGED, (byte)0);
    }

    public void setLoaded(boolean flag)
    {
        field_70180_af.func_75692_b(WATCHER_LOADED, flag ? (byte) 1 : (byte) 0);
	}

    @Override
    public boolean isLoaded()
    {
        return field_70180_af.func_75683_a(WATCHER_LOADED) != 0;
	}

    public int getLoadTimer()
    {
        return field_70180_af.func_75693_b(WATCHER_LOAD_TIMER);
	}

	public void setLoadTimer(int time)
	{
        field_70180_af.func_75692_b(WATCHER_LOAD_TIMER, (short) time);
	}

	public void setOvercharged(boolean flag)
	{
        field_70180_af.func_75692_b(WATCHER_SUPERCHARGED, flag ? (byte) 1 : (byte) 0);
	}

	public boolean isOvercharged()
	{
        return field_70180_af.func_75683_a(WATCHER_SUPERCHARGED) != 0;
	}

    public void setForwardDirection(int i)
    {
        // Stored as a byte, so the negation in func_70057_ab flips the initial 1 to -1 and back.
        field_70180_af.func_75692_b(WATCHER_DIRECTION, (byte) i);
    }

	public int getForwardDirection()
	{
        return field_70180_af.func_75683_a(WATCHER_DIRECTION);
	}

	public void setShake(int i)
	{
        field_70180_af.func_75692_b(WATCHER_SHAKE, (byte) i);
    }

    public int getShake()
    {
        return field_70180_af.func_75683_a(WATCHER_SHAKE);
	}

    @Override
	public boolean isLoading()
	{
        // From the setReloadInfo calls in this class a loaded cannon always has timer 0, so loaded
        // and loading are never both true.
        return this.getLoadTimer() > 0;
	}

    /**
	 * Breaks into its sled and cannon items when a player hits it. Indirect damage from its own rider is ignored.
	 */
    @Override
    public boolean func_70097_a(DamageSource damagesource, float damage)
	{
        // Does nothing and returns false where field_72995_K is true or once field_70128_L is set.
        if (field_70170_p.field_72995_K || this.field_70128_L)
		{
			return false;
		}

        if (damagesource instanceof EntityDamageSourceIndirect && damagesource.func_76346_g() == this.field_70153_n)
        {
            return false;
        }

        // This runs before the source check, so field_70154_o is released even when the damage
        // goes on to return false.
        if (this.field_70154_o != null)
        {
            field_70154_o.func_70078_a(null);
        }

        // Any other source that passes the checks above returns false and leaves the sled in
        // place.
        if (damagesource instanceof EntityDamageSource && damagesource.field_76373_n.equals("player"))
        {
            this.func_70099_a(new ItemStack(PGItems.balconyMagicCannon), 1.0f);
            this.func_70099_a(ItemsCommonProxy.airSledEnchanted.func_77946_l(), 1.0f);
            this.func_70106_y();
            return true;
        }

        return false;
    }

	/**
	 * Called from func_70071_h_ after the decrement. Counting down from 80, values 60, 50 and 40
	 * play a fire-cast sound, 20 plays a gateway sound, and 0 sets loaded with timer 0, which also
	 * ends isLoading and so the countdown.
	 */
	public void handleReloadTime()
	{
        int reload = getLoadTimer();

		if(reload <= 0)
		{
			setReloadInfo(true, 0);
		}
        else if(reload == 60 || reload == 50 || reload == 40)
		{
            // Pitch is 1.2 over a random 0.6 to 1.4, so between about 0.86 and 2.0.
            field_70170_p.func_72956_a(this, "arsmagica2:spell.cast.fire", 0.5f, ((1.2f) / (field_70146_Z.nextFloat() * .8f + .6f)));
        }
        else if(reload == 20)
		{
			// Pitch is 1.2 over a random 10 to 10.2, so it stays near 0.12.
			field_70170_p.func_72956_a(this, "arsmagica2:misc.gateway.open", 0.7F, (1.2f / (field_70146_Z.nextFloat() * .2F + 10f)));
		}
	}

    @Override
	public void startLoadingCannon()
	{
		//if not loaded, not loading, have a rider, and rider isnt dead and the rider is living
		if(isLoaded() || isLoading() || field_70153_n == null || field_70153_n.field_70128_L || !(field_70153_n instanceof EntityLivingBase) || field_70170_p.field_72995_K)
		{
			return;
		}

		ExtendedProperties props = ExtendedProperties.For((EntityLivingBase)field_70153_n);
		if(props.getCurrentMana() + props.getBonusCurrentMana() < MANA_PER_SHOOT)
		{
			return;
		}
		props.deductMana(MANA_PER_SHOOT);
		props.forceSync();
		//loads after 80 ticks
		setReloadInfo(false, 80);

        field_70170_p.func_72956_a(this, "arsmagica2:misc.calefactor.burn", 0.5f, 1f + field_70170_p.field_73012_v.nextFloat() * 0.25f);
    }

    @Override
	public void fireCannon()
	{
		if(!isLoaded())
		{
			return;
		}
		
        // Only the ball is server-side; the reset and effects below run on both sides.
        if (!field_70170_p.field_72995_K)
		{
			EntityMagicCannonBall ball = new EntityMagicCannonBall(field_70170_p, this, isOvercharged());
            field_70170_p.func_72838_d(ball);
		}

        // Idle state: with the timer at 0 the tick no longer counts down, so it stays unloaded
        // until startLoadingCannon runs again.
        setReloadInfo(false,0);

		fireEffects();
	}

	public void fireEffects()
	{
        field_70170_p.func_72956_a(this, "random.explode", 8F, ((1.0F) / (field_70146_Z.nextFloat() * .8F + .9F)));
        field_70170_p.func_72956_a(this, "ambient.weather.thunder", 8F, ((1.0F) / (field_70146_Z.nextFloat() * .4F + .6F)));

		// The constant is pi/180, turning yaw degrees into radians; (sin, -cos) is a unit offset,
		// e.g. yaw 90 gives x 1, z about 0, where the smoke starts.
		float yaw = 0.017453292f * field_70177_z;
		double x = MathHelper.func_76126_a(yaw);
		double z = -MathHelper.func_76134_b(yaw);

        for (int i = 0; i < 20; i++)
		{
            // Twenty puffs, each jittered by up to 0.25 either way on x and z, up to 0.5 above,
            // with speeds within ±0.05 per axis.
            this.field_70170_p.func_72869_a("smoke", this.field_70165_t + x + this.field_70146_Z.nextDouble() * 0.5D - 0.25D, this.field_70163_u + this.field_70146_Z.nextDouble() * 0.5D, this.field_70161_v + z + this.field_70146_Z.nextDouble() * 0.5D - 0.25D, this.field_70146_Z.nextDouble() * 0.1D - 0.05D, this.field_70146_Z.nextDouble() * 0.1D - 0.05D, this.field_70146_Z.nextDouble() * 0.1D - 0.05D);
		}

		// On the server this still releases field_70154_o through func_70097_a.
		func_70097_a(DamageSource.field_76377_j,2);
	}

	/**
	 * The three pairs used are (true, 0) loaded, (false, 80) loading and (false, 0) idle.
	 */
	public void setReloadInfo(boolean loaded, int reloadtime)
	{
		setLoaded(loaded);
		setLoadTimer(reloadtime);
	}

    @Override
    public double func_70042_X()
	{
        return 1.2d;
	}

    @Override
    public void func_70043_V()
	{
		if(field_70153_n != null)
		{
			// The rider sits 0.85 ahead along the yaw; e.g. yaw 0 gives x 0, z -0.85, at height
			// posY plus 1.2 plus the rider's func_70033_W.
			float range = (float)(0.4f + 0.45f);
			double x = MathHelper.func_76126_a((field_70177_z / 180) * (float)Math.PI) * range;
			double z = -MathHelper.func_76134_b((field_70177_z / 180) * (float)Math.PI) * range;
            field_70153_n.func_70107_b(this.field_70165_t + x, this.field_70163_u + this.func_70042_X() + field_70153_n.func_70033_W(), this.field_70161_v + z);
		}
	}

	@Override
	public boolean func_70085_c(EntityPlayer p)
	{
        // The client always reports success without acting.
        if (field_70170_p.field_72995_K)
        {
            return true;
        }

		// Held by another player: report handled, change nothing.
		if(field_70153_n != null && field_70153_n instanceof EntityPlayer && field_70153_n != p)
		{
			return true;
		}

		// Sneaking dismantles it: the sled dies and drops an enchanted air sled copy and a cannon
		// item at its position.
		if(p.func_70093_af())
		{
			this.func_70106_y();

			field_70170_p.func_72838_d(new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, ItemsCommonProxy.airSledEnchanted.func_77946_l()));
			field_70170_p.func_72838_d(new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, new ItemStack(PGItems.balconyMagicCannon)));
			return true;
		}

		p.func_70078_a(this);

		return true;
	}

	@Override
    public void func_70077_a(EntityLightningBolt entitylightningbolt)
	{
        // Overcharge is read when fireCannon builds each cannon ball.
        func_70097_a(DamageSource.field_76370_b, 100.0F);
		setOvercharged(true);
	}

	@Override
	public void func_70071_h_()
	{
		super.func_70071_h_();

		//shake timer (watcher object 19) counts down after a hit
		int timeSinceHit = getShake();

		if(timeSinceHit > 0)
		{
            // Subtracts 0 or 1 at random, so a shake of 20 takes about 40 ticks on average to
            // reach 0.
            setShake(timeSinceHit - this.field_70146_Z.nextInt(2));
		}

        if (this.field_70153_n != null)
        {
            if (this.field_70153_n.field_70128_L)
            {
                // A dead rider is dropped; a live one sets the sled's yaw and pitch to its own.
                this.field_70153_n = null;
            }
            else
            {
                this.func_70101_b(this.field_70153_n.field_70177_z, this.field_70153_n.field_70125_A);
            }
        }
        else
        {
            this.func_70101_b(this.field_70177_z, this.field_70125_A);
            this.field_70126_B = this.field_70177_z;
            this.field_70127_C = this.field_70125_A;
        }

		if(isLoading())
		{
            // Decrement comes first, so from 80 the cues come on ticks 20, 30, 40 and 60 and
            // loading completes on tick 80.
            setLoadTimer(getLoadTimer() - 1);
            this.handleReloadTime();
        }
	}

    @Override
	public void func_70612_e(float strafe, float forward)
	{
		// Without a rider it slows down and sinks
		if(field_70153_n == null)
		{
            this.field_70159_w *= 0.5;
            // Vertical speed is 0 when field_70122_E or func_70090_H holds, else -0.1, before
            // friction.
            this.field_70181_x = this.field_70122_E || this.func_70090_H() ? 0.0 : -0.1f;
            this.field_70179_y *= 0.5;
        }
        else
		{
            // Steer from the rider's input
            EntityLivingBase rider = (EntityLivingBase) field_70153_n;
            // Strafe input is halved, and backward input below is cut to a quarter, so reversing
            // is slower.
            strafe = rider.field_70702_br * 0.5f;
            forward = rider.field_70701_bs;

            if(forward <= 0.0f)
			{
				forward *= 0.25f;
            }

            // Velocity changes only where field_72995_K is false, but both sides move by the
            // current motion below.
            if(!field_70170_p.field_72995_K)
			{
                float sinPhi = MathHelper.func_76126_a(this.field_70177_z * (float) Math.PI / 180.0F);
                float cosPhi = MathHelper.func_76134_b(this.field_70177_z * (float) Math.PI / 180.0F);
                float factor = 0.05f;
                // Example, yaw 0, pitch 0, forward input 1, no strafe: only field_70179_y changes,
                // by +0.05; a positive field_70125_A makes the vertical term negative.
                forward *= factor;

                if(strafe != 0.0f)
				{
                    this.field_70159_w += (strafe * cosPhi - forward * sinPhi) * factor;
                    this.field_70179_y += (forward * cosPhi + strafe * sinPhi) * factor;
                }

				this.field_70159_w += (-sinPhi * forward);
                this.field_70181_x += (-MathHelper.func_76126_a(this.field_70125_A * (float) Math.PI / 180.0F) * forward);
                this.field_70179_y += (cosPhi * forward);
            }
        }

		this.func_70091_d(this.field_70159_w, this.field_70181_x, this.field_70179_y);
        // Damping runs every call, so without input speed decays 0.05, 0.0425, about 0.036.
        float friction = 0.85f;
        this.field_70159_w *= (double) friction;
        this.field_70181_x *= (double) friction;
        this.field_70179_y *= (double) friction;
    }

	@Override
	public void func_70014_b(NBTTagCompound tag)
	{
		// Only the fall value, loaded flag and timer are written; direction, shake and overcharge
		// are not.
		tag.func_74776_a(FALL_TAG, field_70143_R);
		tag.func_74757_a(LOAD_TAG, isLoaded());
		tag.func_74777_a(LOADTIME_TAG, (short)getLoadTimer());
	}

	@Override
	public void func_70037_a(NBTTagCompound tag)
	{
		this.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
		this.func_70101_b(field_70177_z, field_70125_A);
		field_70143_R = tag.func_74760_g(FALL_TAG);
        setLoaded(tag.func_74767_n(LOAD_TAG));
        // A stored positive timer resumes counting down on the next tick.
        setLoadTimer(tag.func_74765_d(LOADTIME_TAG));
    }

    /**
     * Reverses forwards/backwards and starts the shake
     */
    public void func_70057_ab()
    {
        int forwardDirection = this.getForwardDirection();
        this.setForwardDirection(-forwardDirection);
        // Shake restarts at 20 and then falls in func_70071_h_.
        this.setShake(20);
    }
}
