package obdadex.am2playground.entities;

import obdadex.am2playground.utils.helpers.PGMiscHelper;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * Ball fired by the magic cannon and the air threat. It flies along the cannon's aim and bursts
 * on the first block or entity it meets, hurting everything around the impact. An overcharged
 * ball bursts wider and harder and calls down lightning.
 */
public class EntityMagicCannonBall extends Entity {

	private static final int WATCHER_OVERCHARGED = 16;

	private static final String OVERCHARGED_TAG = "over";

	/*
	 * Stats
	 */
	private static final float SPEED = 2.0F;
	private static final double GRAVITY = 0.02D;
	private static final int LIFESPAN = 100;
	private static final float DAMAGE = 16.0F;
	private static final double RADIUS = 3.0D;
	private static final float OVERCHARGE_FACTOR = 1.5F;

	/** The cannon and its rider at firing time; neither is saved, so a reloaded ball hits both. */
	private Entity cannon;
	private Entity shooter;

	public EntityMagicCannonBall(World world) {
		super(world);
		this.func_70105_a(0.75F, 0.75F);
	}

	public EntityMagicCannonBall(World world, Entity cannon, boolean overcharged) {
		this(world);
		this.cannon = cannon;
		this.shooter = cannon.field_70153_n;
		setOvercharged(overcharged);
		float yaw = cannon.field_70177_z / 180.0F * (float) Math.PI;
		float pitch = cannon.field_70125_A / 180.0F * (float) Math.PI;
		// The aim is the rider's look, since the cannon copies the rider's yaw and pitch.
		double dirX = -MathHelper.func_76126_a(yaw) * MathHelper.func_76134_b(pitch);
		double dirY = -MathHelper.func_76126_a(pitch);
		double dirZ = MathHelper.func_76134_b(yaw) * MathHelper.func_76134_b(pitch);
		// Leaves from 1.5 blocks ahead of the cannon, half a block above the seat.
		this.func_70012_b(cannon.field_70165_t + dirX * 1.5D, cannon.field_70163_u + cannon.func_70042_X() + 0.5D + dirY * 1.5D, cannon.field_70161_v + dirZ * 1.5D, cannon.field_70177_z, cannon.field_70125_A);
		this.field_70159_w = dirX * SPEED;
		this.field_70181_x = dirY * SPEED;
		this.field_70179_y = dirZ * SPEED;
	}

	@Override
	protected void func_70088_a() {
		this.field_70180_af.func_75682_a(WATCHER_OVERCHARGED, Byte.valueOf((byte) 0));
	}

	public void setOvercharged(boolean over) {
		this.field_70180_af.func_75692_b(WATCHER_OVERCHARGED, (byte) (over ? 1 : 0));
	}

	public boolean isOvercharged() {
		return this.field_70180_af.func_75683_a(WATCHER_OVERCHARGED) != 0;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();

		if (!this.field_70170_p.field_72995_K && this.field_70173_aa > LIFESPAN) {
			func_70106_y();
			return;
		}

		Vec3 start = Vec3.func_72443_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		Vec3 end = Vec3.func_72443_a(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
		MovingObjectPosition hit = this.field_70170_p.func_72933_a(Vec3.func_72443_a(start.field_72450_a, start.field_72448_b, start.field_72449_c), end);
		// Entities behind the block that was hit are out of reach.
		if (hit != null) {
			end = Vec3.func_72443_a(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c);
		}

		double closest = Double.MAX_VALUE;
		List<Entity> near = this.field_70170_p.func_72839_b(this, this.field_70121_D.func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y).func_72314_b(1.0D, 1.0D, 1.0D));
		for (Entity entity : near) {
			if (!entity.func_70067_L() || entity == this.cannon || entity == this.shooter) {
				continue;
			}
			AxisAlignedBB box = entity.field_70121_D.func_72314_b(0.3D, 0.3D, 0.3D);
			MovingObjectPosition entityHit = box.func_72327_a(start, end);
			if (entityHit != null && start.func_72438_d(entityHit.field_72307_f) < closest) {
				closest = start.func_72438_d(entityHit.field_72307_f);
				hit = new MovingObjectPosition(entity, entityHit.field_72307_f);
			}
		}

		if (hit != null) {
			// The client only shows the burst; the server deals it.
			if (this.field_70170_p.field_72995_K) {
				this.field_70170_p.func_72869_a("hugeexplosion", hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c, 1.0D, 0.0D, 0.0D);
			} else {
				burst(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c);
			}
			func_70106_y();
			return;
		}

		this.field_70165_t += this.field_70159_w;
		this.field_70163_u += this.field_70181_x;
		this.field_70161_v += this.field_70179_y;
		this.field_70159_w *= 0.99D;
		this.field_70181_x = this.field_70181_x * 0.99D - GRAVITY;
		this.field_70179_y *= 0.99D;
		this.field_70177_z = (float) Math.toDegrees(Math.atan2(this.field_70159_w, this.field_70179_y));
		this.field_70125_A = (float) Math.toDegrees(Math.atan2(this.field_70181_x, Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y)));
		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);

		if (this.field_70170_p.field_72995_K) {
			this.field_70170_p.func_72869_a(isOvercharged() ? "fireworksSpark" : "smoke", this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0);
		}
	}

	/**
	 * Damage falls off linearly from the impact to the edge of the radius. The source names the
	 * rider, so the cannon the rider sits on ignores it.
	 */
	private void burst(double x, double y, double z) {
		float power = isOvercharged() ? OVERCHARGE_FACTOR : 1.0F;
		double radius = RADIUS * power;
		DamageSource source = DamageSource.func_76356_a(this, this.shooter);
		for (Entity entity : PGMiscHelper.getEntitiesInRadius(Entity.class, this.field_70170_p, x, y, z, radius)) {
			double distance = entity.func_70011_f(x, y, z);
			if (entity != this && distance < radius) {
				entity.func_70097_a(source, (float) (DAMAGE * power * (1.0D - distance / radius)));
			}
		}
		this.field_70170_p.func_72908_a(x, y, z, "random.explode", 4.0F, (1.0F + (this.field_70146_Z.nextFloat() - this.field_70146_Z.nextFloat()) * 0.2F) * 0.7F);
		if (isOvercharged()) {
			this.field_70170_p.func_72942_c(new EntityLightningBolt(this.field_70170_p, x, y, z));
		}
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74757_a(OVERCHARGED_TAG, isOvercharged());
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		setOvercharged(tag.func_74767_n(OVERCHARGED_TAG));
	}
}
