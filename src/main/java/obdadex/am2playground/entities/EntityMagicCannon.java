/*
 * A rideable cannon entity built on EntityBoat: its direction, damage, loaded flag, load timer and
 * overcharge flag live in slots of field_70180_af, and everything else reads and writes them
 * through the getters below. Each tick func_70030_z decays the counters, applies gravity and drag,
 * copies yaw and pitch from field_70153_n, moves, pushes nearby entities and counts the load timer
 * down. startLoadingCannon spends mana and starts an 80-tick timer, and handleReloadTime sets the
 * loaded flag when the timer reaches zero. fireCannon then needs that flag, spawns an
 * EntityMagicCannonBall and clears the state. Damage builds up through func_70097_a, and a total
 * above 100 or a landing after more than 3 blocks of fall breaks the cannon into dropped
 * materials.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.api.interfaces.IEntityCannon;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.api.power.PowerTypes;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityBoat;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityMagicCannon extends EntityBoat implements IEntityCannon {

	/**
	 * Slot indexes in field_70180_af; slot types must match func_70088_a: byte for direction and
	 * the two flags, integer for damage, short for the timer.
	 */
	private static final int WATCHER_DIRECTION = 18, WATCHER_DAMAGE = 19, WATCHER_LOADED = 20, WATCHER_LOAD_TIMER = 21, WATCHER_SUPERCHARGED = 22;

	private static final String FALL_TAG = "falld", LOAD_TAG = "load", LOADTIME_TAG = "ldtime";

	/*
	 * Stats
	 */
	private static final float MANA_PER_SHOOT = 500;

	/**
	 * Pitch starts at -20 while yaw keeps its current value.
	 */
	public EntityMagicCannon(World world) {
		super(world);
		this.field_70156_m = true;
		this.func_70101_b(field_70177_z, -20);
		this.field_70129_M = this.field_70131_O / 2.0F;
	}

	/**
	 * The entity is raised by field_70129_M, but the previous-position fields get the raw
	 * coordinates.
	 */
	public EntityMagicCannon(World world, double posX, double posY, double posZ) {
		this(world);
		this.func_70105_a(1.5F, 1F);
		this.func_70107_b(posX, posY + this.field_70129_M, posZ);
		this.field_70159_w = 0.0D;
		this.field_70181_x = 0.0D;
		this.field_70179_y = 0.0D;
		this.field_70169_q = posX;
		this.field_70167_r = posY;
		this.field_70166_s = posZ;
	}

	@Override
	protected void func_70088_a() {
		this.field_70180_af.func_75682_a(17, new Integer(0));
		// Direction starts at 1, so each hit or func_70057_ab toggles it between 1 and -1.
		this.field_70180_af.func_75682_a(WATCHER_DIRECTION, new Byte((byte) 1));
		this.field_70180_af.func_75682_a(WATCHER_DAMAGE, new Integer(0));
		this.field_70180_af.func_75682_a(WATCHER_LOADED, new Byte((byte) 0));
		// setLoadTimer casts to short, so only values up to 32767 survive; this class only uses 0
		// and 80.
		this.field_70180_af.func_75682_a(WATCHER_LOAD_TIMER, new Short((short) 0));
		this.field_70180_af.func_75682_a(WATCHER_SUPERCHARGED, new Byte((byte) 0));
	}
	
	/*
	 * Getters / setters
	 */

	public void setLoaded(boolean loaded) {
		this.field_70180_af.func_75692_b(WATCHER_LOADED, (byte) (loaded ? 1 : 0));
	}

	@Override
	public boolean isLoaded() {
		return this.field_70180_af.func_75683_a(WATCHER_LOADED) != 0;
	}

	public int getLoadTimer() {
		return this.field_70180_af.func_75693_b(WATCHER_LOAD_TIMER);
	}

	public void setLoadTimer(int time) {
		this.field_70180_af.func_75692_b(WATCHER_LOAD_TIMER, (short) time);
	}

	public void setOvercharged(boolean over) {
		this.field_70180_af.func_75692_b(WATCHER_SUPERCHARGED, (byte) (over ? 1 : 0));
	}

	public boolean isOvercharged() {
		return this.field_70180_af.func_75683_a(WATCHER_SUPERCHARGED) != 0;
	}

	public void func_70269_c(int direction) {
		this.field_70180_af.func_75692_b(WATCHER_DIRECTION, Byte.valueOf((byte) direction));
	}

	public int func_70267_i() {
		return this.field_70180_af.func_75683_a(WATCHER_DIRECTION);
	}

	public void setCurrentDamage(int damage) {
		this.field_70180_af.func_75692_b(WATCHER_DAMAGE, damage);
	}

	public int getCurrentDamage() {
		return this.field_70180_af.func_75679_c(WATCHER_DAMAGE);
	}
	
	@Override
	public boolean isLoading() {
		// Loaded and loading are separate: startLoadingCannon leaves the cannon unloaded with
		// timer 80, and fireCannon leaves it unloaded with timer 0.
		return getLoadTimer() > 0;
	}

	/*
	 * Interactions
	 */

	@Override
	public boolean func_70104_M() {
		// The push loop in func_70030_z skips entities that return false here, so cannons never
		// push each other.
		return false;
	}

	@Override
	public double func_70042_X() {
		// Also used by func_70043_V for the height of field_70153_n.
		return 0.15D;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float damage) {
		// Only acts when field_72995_K is false and the cannon isn't dead; otherwise it reports
		// the hit as taken without changing anything.
		if (!this.field_70170_p.field_72995_K && !this.field_70128_L) {
			// projectiles fired by the rider don't hurt the cannon
			if (source instanceof EntityDamageSourceIndirect && source.func_76346_g() == this.field_70153_n) {
				return true;
			}
			// a player hit picks the cannon up as an item
			if (source instanceof EntityDamageSource && source.field_76373_n.equals("player")) {
				this.func_145779_a(PGItems.balconyMagicCannon, 1);
				func_70106_y();
				return true;
			}
			// Flips the direction sign and sets the counter that func_70030_z lowers by one per
			// tick.
			this.func_70269_c(-this.func_70267_i());
			this.func_70265_b(10);
			// The cast applies before the multiply: damage 3.7 adds 15, and a single hit of 21
			// adds 105 and breaks a fresh cannon, while 20 adds exactly 100 and does not.
			setCurrentDamage(getCurrentDamage() + (int) damage * 5);
			this.func_70018_K();
			if (getCurrentDamage() > 100) {
				if (this.field_70153_n != null) {
					this.field_70153_n.func_70078_a(this);
				}
				// The floor of the hit's damage becomes the roll range for each drop.
				dropItemsOnBreak(MathHelper.func_76141_d(damage));
				func_70106_y();
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Eight independent rolls: six sunstone alloy, one etherium crystal, one block stack.
	 */
	private void dropItemsOnBreak(int chance) {
		for (int j = 0; j < 6; j++) {
			dropItemWithChance(PGItems.resource(ItemResource.Types.sunstoneAlloy), chance);
		}
		dropItemWithChance(PGItems.etheriumCrystal(PowerTypes.NONE), chance);
		dropItemWithChance(new ItemStack(Blocks.field_150364_r), chance);
		return;
	}

	public void dropItemWithChance(ItemStack item, int number) {
		// Drops when a roll in 0..number-1 is below 10, so any number up to 10 always drops and 25
		// drops 40% of the time. number must be positive, because Random.nextInt throws otherwise.
		if (this.field_70146_Z.nextInt(number) < 10) {
			func_70099_a(item, 0);
		}
	}

	@Override
	public void func_70057_ab() {
		// Same effects as a hit, but with a fixed +10 and no break check.
		this.func_70269_c(-this.func_70267_i());
		this.func_70265_b(10);
		setCurrentDamage(getCurrentDamage() + 10);
	}

	@Override
	public boolean func_70067_L() {
		return !this.field_70128_L;
	}

	/*
	 * Updates
	 */

	@Override
	public void func_70071_h_() {
		// Replaces the boat's tick with func_70030_z alone.
		this.func_70030_z();
	}

	@Override
	public void func_70030_z() {
		int k;
		super.func_70030_z();

		if ((k = this.func_70268_h()) > 0) {
			func_70265_b(k - 1);
		}

		if ((k = this.getCurrentDamage()) > 0) {
			// Damage falls by 0 or 1 per tick, about 40 over an 80-tick reload, far more than the
			// 10 each shot adds.
			setCurrentDamage(k - this.field_70146_Z.nextInt(2));
		}

		this.field_70181_x -= 0.1D;
		// On the ground, horizontal speed is cut to 10% before the general 0.98 drag.
		if (this.field_70122_E) {
			field_70159_w *= 0.1;
			field_70179_y *= 0.1;
		}
		this.field_70159_w *= 0.98D;
		this.field_70181_x *= 0.98D;
		this.field_70179_y *= 0.98D;

		if (this.field_70153_n != null) {
			this.field_70177_z = this.field_70153_n.field_70177_z % 360.0F;
			this.field_70125_A = this.field_70153_n.field_70125_A;
		}
		func_70101_b(this.field_70177_z, this.field_70125_A);
		func_70091_d(field_70159_w, field_70181_x, field_70179_y);

		// The box is widened by 0.2 horizontally; field_70153_n is excluded so the rider isn't
		// pushed.
		List<Entity> entitiesNear = field_70170_p.func_72839_b(this, this.field_70121_D.func_72314_b(0.2D, 0.0D, 0.2D));
		if (entitiesNear != null && !entitiesNear.isEmpty()) {
			for (Entity entity : entitiesNear) {
				if ((entity != this.field_70153_n) && (entity.func_70104_M())) {
					entity.func_70108_f(this);
				}
			}
		}
		if ((this.field_70153_n != null) && (this.field_70153_n.field_70128_L)) {
			this.field_70153_n = null;
		}

		// handleReloadTime sees the decremented value, so from 80 the cues play after 20, 30, 40
		// and 60 ticks and the cannon is loaded after 80.
		if (isLoading()) {
			setLoadTimer(getLoadTimer() - 1);
			handleReloadTime();
		}
	}

	/*
	 * Falling
	 */

	@Override
	protected void func_70069_a(float distance) {
		super.func_70069_a(distance);
		// Twice the distance goes through func_70097_a: a 5-block fall gives 10, which adds 50
		// damage.
		func_70097_a(DamageSource.field_76379_h, 2 * distance);
	}

	@Override
	protected void func_70064_a(double fall, boolean onGround) {
		int x = MathHelper.func_76128_c(this.field_70165_t);
		int y = MathHelper.func_76128_c(this.field_70163_u);
		int z = MathHelper.func_76128_c(this.field_70161_v);
		if (!onGround) {
			// Fall distance builds only while moving down (negative fall) over a block that isn't
			// water.
			if ((this.field_70170_p.func_147439_a(x, y - 1, z).func_149688_o() != Material.field_151586_h) && (fall < 0.0D)) {
				this.field_70143_R = (float) (this.field_70143_R - fall);
			}
			return;
		}
		// landing after falling more than 3 blocks breaks the cannon
		if (this.field_70143_R > 3.0F) {
			// At distance 11, func_70069_a already adds 110, breaks the cannon and drops items
			// inside func_70097_a. The dead check then stops a second drop and removal.
			func_70069_a(this.field_70143_R);
			if ((!this.field_70170_p.field_72995_K) && (!this.field_70128_L)) {
				func_70106_y();
				dropItemsOnBreak(MathHelper.func_76141_d(this.field_70143_R));
			}
		}
		// Reset after every landing, including falls of 3 blocks or less.
		this.field_70143_R = 0.0F;
	}

	/*
	 * Firing
	 */

	public void handleReloadTime() {
		int reloadTime = getLoadTimer();
		// Reached when the tick's decrement brings the timer to zero, which marks the cannon
		// loaded.
		if (reloadTime <= 0) {
			setReloadInfo(true, 0);
			return;
		}
		switch (reloadTime) {
		case 60:
		case 50:
		case 40:
			field_70170_p.func_72956_a(this, "arsmagica2:spell.cast.fire", 0.5F, 1.2F / (this.field_70146_Z.nextFloat() * 0.8F + 0.6F));
			break;
		case 20:
			field_70170_p.func_72956_a(this, "arsmagica2:misc.gateway.open", 0.7F, 1.2F / (this.field_70146_Z.nextFloat() * 0.2F + 10.0F));
			break;
		}
	}

	@Override
	public void startLoadingCannon() {
		// Runs only where field_72995_K is false, with a living EntityLivingBase in field_70153_n,
		// and only when the cannon is neither loaded nor mid-reload.
		if (isLoaded() || isLoading() || this.field_70153_n == null || this.field_70153_n.field_70128_L || !(this.field_70153_n instanceof EntityLivingBase) || (this.field_70170_p.field_72995_K)) {
			return;
		}
		ExtendedProperties props = ExtendedProperties.For((EntityLivingBase) this.field_70153_n);
		if (props.getCurrentMana() + props.getBonusCurrentMana() < MANA_PER_SHOOT) {
			return;
		}
		props.deductMana(MANA_PER_SHOOT);
		props.forceSync();
		// Starts an 80-tick reload; see func_70030_z for how it counts down.
		setReloadInfo(false, 80);
		field_70170_p.func_72956_a(this, "arsmagica2:misc.calefactor.burn", 0.5F, 1.0F + field_70170_p.field_73012_v.nextFloat() * 0.25F);
	}

	@Override
	public void fireCannon() {
		if (!isLoaded()) {
			return;
		}

		if (!field_70170_p.field_72995_K) {
			// The current overcharge flag is passed to the ball; the flag itself is not reset
			// here.
			EntityMagicCannonBall ball = new EntityMagicCannonBall(field_70170_p, this, isOvercharged());
			field_70170_p.func_72838_d(ball);
		}

		// Clears both loaded and loading, so a new startLoadingCannon is needed before the next
		// shot.
		setReloadInfo(false, 0);
		fireEffects();
	}

	public void fireEffects() {
		field_70170_p.func_72956_a(this, "random.explode", 8F, 1F / (this.field_70146_Z.nextFloat() * 0.8F + 0.9F));
		field_70170_p.func_72956_a(this, "ambient.weather.thunder", 8F, 1F / (this.field_70146_Z.nextFloat() * 0.4F + 0.6F));
		// dX and dZ give a unit offset in the same direction func_70043_V uses for field_70153_n,
		// which scales it by 0.85.
		float heading = (float) Math.toRadians(field_70177_z);
		double dX = -MathHelper.func_76126_a(heading) * -1.0F;
		double dZ = MathHelper.func_76134_b(heading) * -1.0F;
		// Twenty smoke puffs, jittered ±0.25 horizontally and up to 0.5 upward, with velocities
		// within ±0.05.
		for (int i = 0; i < 20; i++) {
			field_70170_p.func_72869_a("smoke", field_70165_t + dX + field_70146_Z.nextDouble() * 0.5 - 0.25, field_70163_u + field_70146_Z.nextDouble() * 0.5, field_70161_v + dZ
					+ field_70146_Z.nextDouble() * 0.5 - 0.25, field_70146_Z.nextDouble() * 0.1 - 0.05, field_70146_Z.nextDouble() * 0.1 - 0.05, field_70146_Z.nextDouble() * 0.1 - 0.05);
		}
		if (field_70153_n != null) {
			// Recoil tilts the pitch of field_70153_n by 10.
			field_70153_n.field_70125_A += 10;
		}
		// Recoil damage only counts where field_72995_K is false, since func_70097_a ignores the
		// other side.
		func_70097_a(DamageSource.field_76377_j, 2.0F);
	}

	public void setReloadInfo(boolean isLoaded, int reloadTime) {
		setLoaded(isLoaded);
		setLoadTimer(reloadTime);
	}

	/*
	 * Riding
	 */

	@Override
	public void func_70043_V() {
		if (this.field_70153_n != null) {
			float range = 0.85F;
			double x = MathHelper.func_76126_a(this.field_70177_z / 180.0F * 3.1415927F) * range;
			double z = -MathHelper.func_76134_b(this.field_70177_z / 180.0F * 3.1415927F) * range;
			// Places field_70153_n 0.85 ahead along the yaw, at func_70042_X plus its own
			// func_70033_W above the cannon.
			this.field_70153_n.func_70107_b(this.field_70165_t + x, this.field_70163_u + func_70042_X() + this.field_70153_n.func_70033_W(), this.field_70161_v + z);
		}
	}

	@Override
	public float func_70053_R() {
		return 1.0F;
	}

	/*
	 * I/O
	 */

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		// Damage and the overcharge flag are not among the saved tags.
		tag.func_74776_a(FALL_TAG, this.field_70143_R);
		tag.func_74757_a(LOAD_TAG, isLoaded());
		tag.func_74777_a(LOADTIME_TAG, (short) getLoadTimer());
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		// Position and rotation are re-applied with their current values before the tags are read.
		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		this.func_70101_b(this.field_70177_z, this.field_70125_A);
		this.field_70143_R = tag.func_74760_g(FALL_TAG);
		setLoaded(tag.func_74767_n(LOAD_TAG));
		setLoadTimer(tag.func_74765_d(LOADTIME_TAG));
	}
	
	@Override
	public boolean func_130002_c(EntityPlayer player) {
        // using an enchanted air sled on the cannon turns it into an air threat
        if (player.func_70694_bm() != null && player.func_70694_bm().func_77973_b() == ItemsCommonProxy.airSledEnchanted.func_77973_b()) {
            // The cannon is removed on both sides. Only where field_72995_K is false is one held
            // item used up, unless field_75098_d is set, and an EntityAirThreat spawned in its
            // place.
            this.func_70106_y();

            if (this.field_70170_p.field_72995_K) {
                return true;
            } else {
                if (!player.field_71075_bZ.field_75098_d) {
                    --player.func_70694_bm().field_77994_a;
                    player.field_71069_bz.func_75142_b();
                }

                this.field_70170_p.func_72838_d(new EntityAirThreat(this.field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v));
                return true;
            }
        }

        // Mounting is allowed when field_70153_n is empty, isn't a player, or is this same player;
        // the method returns true in every case.
        if (!this.field_70170_p.field_72995_K && (this.field_70153_n == null || !(this.field_70153_n instanceof EntityPlayer) || this.field_70153_n == player)) {
            player.func_70078_a(this);
        }

        return true;
	}

	@Override
	public void func_70077_a(EntityLightningBolt bolt) {
		// Like a shot's recoil, 2 adds 10 to the damage counter, well below the break threshold
		// of 100 even over a bolt's repeated strikes, so the cannon survives to fire overcharged.
		func_70097_a(DamageSource.field_76370_b, 2);
		// Set even where field_72995_K is true, unlike the damage, and read by fireCannon for the
		// next ball.
		setOvercharged(true);
	}

	/*
	 * Misc
	 */
	
	@Override
    public ItemStack getPickedResult(MovingObjectPosition target)
    {
        // The same item that a player's hit drops in func_70097_a.
        return new ItemStack(PGItems.balconyMagicCannon);
    }
}
