/*
 * A small spell projectile moves each tick through these stages. It takes on part of the caster's
 * motion at launch and may steer toward the nearest valid living target. It slows by drag and
 * ray-traces its step for blocks, and on the server for the nearest valid entity. It then bounces,
 * pierces, turns back from a spell-reflecting target or applies its spell stage. Settings the
 * client must see (spell stack, thrower id, color, bounce and pierce counts, gravity, homing
 * radius and homing target id) live in data watcher slots 4 to 11, while duration travels in spawn
 * data and NBT. Bounces, pierces, gravity and homing stay zero until their setters are called.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntitySpellSpray
		extends EntityThrowable
		implements IEntityAdditionalSpawnData
{
	/**
	 * Data watcher slot ids; func_70088_a registers the same slots with literal numbers, so the
	 * two must stay in step.
	 */
	private static final int DW_SPELL = 4;
	private static final int DW_THROWER = 5;
	private static final int DW_COLOR = 6;
	private static final int DW_BOUNCES = 7;
	private static final int DW_GRAVITY = 8;
	private static final int DW_PIERCES = 9;
	private static final int DW_HOMING_RADIUS = 10;
	private static final int DW_HOMING_TARGET = 11;

	/**
	 * Ids of entities and positions of blocks already struck; applyHit checks them so a piercing
	 * or bouncing spray never applies its spell twice to the same target.
	 */
	private final ArrayList<Integer> entityHits = new ArrayList();
	private final ArrayList<Vec3> blockHits = new ArrayList();
	/**
	 * Bounce damping, read from the AM2 config once per entity; a face hit multiplies the velocity
	 * component normal to that face by its negation.
	 */
	private final double friction = AMCore.config.getFrictionCoefficient();
	/**
	 * Lifetime in ticks; with -1 from the world-only constructor, ticksExisted 0 already exceeds
	 * it, so such an entity dies on its first tick unless spawn data or NBT supplies a value.
	 */
	private int duration = -1;
	private Affinity affinity;
	private EntityLivingBase thrower;
	private Entity target;

	public EntitySpellSpray(World w)
	{
		super(w);
	}

	/**
	 * The superclass already aimed motion along the caster's look; the heading call rescales it to
	 * speed and adds random spread, with radius times 20 as the inaccuracy.
	 */
	public EntitySpellSpray(World w, EntityLivingBase caster, float radius, float speed, int duration)
	{
		super(w, caster);
		func_70105_a(0.125F, 0.125F);
		setThrower(caster);
		func_70186_c(this.field_70159_w, this.field_70181_x, this.field_70179_y, speed, radius * 20);
		this.duration = duration;
	}

	/**
	 * Defaults are a blank spell item, white color (16777215 is 0xFFFFFF), no thrower (-1), zero
	 * bounces, pierces, gravity and homing radius, and no homing target (-1).
	 */
	protected void func_70088_a()
	{
		this.field_70180_af.func_75682_a(4, new ItemStack(ItemsCommonProxy.spell));
		this.field_70180_af.func_75682_a(6, Integer.valueOf(16777215));
		this.field_70180_af.func_75682_a(5, Integer.valueOf(-1));
		this.field_70180_af.func_75682_a(7, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(9, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(8, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(10, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(11, Integer.valueOf(-1));
	}

	/**
	 * For a non-null entity only the synced id is written, and getHomingTarget fills the cached
	 * field lazily; passing null clears both, which is what lets processTarget search again.
	 */
	public void setHomingTarget(EntityLivingBase entity)
	{
		if (entity == null)
		{
			this.target = null;
			this.field_70180_af.func_75692_b(11, Integer.valueOf(-1));
			return;
		}
		this.field_70180_af.func_75692_b(11, Integer.valueOf(entity.func_145782_y()));
	}

	/**
	 * Resolves the synced id through the world on first use and caches it, so clients pick up the
	 * target the server chose; returns null when no id is set or it does not resolve.
	 */
	private Entity getHomingTarget()
	{
		if (this.target == null)
		{
			int id = this.field_70180_af.func_75679_c(11);
			if (id == -1) return null;
			this.target = this.field_70170_p.func_73045_a(id);
		}
		return this.target;
	}

	public void setThrower(EntityLivingBase thrower)
	{
		this.thrower = thrower;
		if (thrower == null)
		{
			this.field_70180_af.func_75692_b(5, Integer.valueOf(-1));
			return;
		}
		this.field_70180_af.func_75692_b(5, Integer.valueOf(thrower.func_145782_y()));
	}


	/**
	 * Thrower getter: returns the cached caster, otherwise looks up the synced id and caches it
	 * only if the entity is living; a missing or non-living id yields null, which makes onUpdate
	 * kill the projectile.
	 */
	public EntityLivingBase func_85052_h()
	{
		if (this.thrower == null)
		{
			int entityID = this.field_70180_af.func_75679_c(5);
			if (entityID == -1) return null;
			Entity e = this.field_70170_p.func_73045_a(entityID);
			if ((e instanceof EntityLivingBase)) {
				this.thrower = ((EntityLivingBase) e);
			}
		}
		return this.thrower;
	}

	public void setBounces(int bounces)
	{
		this.field_70180_af.func_75692_b(7, Integer.valueOf(bounces));
	}

	public int getBounces()
	{
		return this.field_70180_af.func_75679_c(7);
	}

	// Gravity is synced as an int in thousandths
	public void setGravity(double gravity)
	{
		this.field_70180_af.func_75692_b(8, Integer.valueOf((int) (gravity * 1000)));
	}

	/**
	 * Read by onUpdate every tick; for example setGravity(0.0305) stores 30 and this returns 0.03,
	 * because the int cast truncates.
	 */
	public float func_70185_h()
	{
		return this.field_70180_af.func_75679_c(8) / 1000.0F;
	}

	/**
	 * A COLOR modifier on stage 0 also overrides the synced particle color; without one the
	 * existing color, white by default, stays.
	 */
	public void setSpellStack(ItemStack stack)
	{
		this.field_70180_af.func_75692_b(4, stack);
		if (SpellUtils.instance.modifierIsPresent(SpellModifiers.COLOR, stack, 0)) {
			setColor(PGSpellHelper.getColorFromModifier(stack));
		}
	}

	public ItemStack getSpellStack()
	{
		return this.field_70180_af.func_82710_f(4);
	}

	public void setPierces(int pierces)
	{
		this.field_70180_af.func_75692_b(9, Integer.valueOf(pierces));
	}

	public int getPierces()
	{
		return this.field_70180_af.func_75679_c(9);
	}

	/**
	 * onImpact decrements before checking this, so with pierces 2 the first hit leaves 1 and the
	 * spray survives, while the second hit leaves 0 and the server removes it.
	 */
	public boolean canPierce()
	{
		return getPierces() > 0;
	}

	public void setHomingRadius(int homing)
	{
		this.field_70180_af.func_75692_b(10, Integer.valueOf(homing));
	}

	public int getHomingRadius()
	{
		return this.field_70180_af.func_75679_c(10);
	}

	private void setColor(int color)
	{
		this.field_70180_af.func_75692_b(6, Integer.valueOf(color));
	}

	public int getColor()
	{
		return this.field_70180_af.func_75679_c(6);
	}

	/**
	 * Computed from the spell stack once and cached; a later setSpellStack does not refresh it.
	 */
	public Affinity getAffinity()
	{
		if (this.affinity == null) {
			this.affinity = SpellUtils.instance.mainAffinityFor(getSpellStack());
		}
		return this.affinity;
	}

	/**
	 * Order matters here. Steering and drag change motion before the superclass update, and the
	 * ray trace tests the step the current motion will take. Only after impact handling are
	 * position, rotation and gravity updated for the next tick.
	 */
	public void func_70071_h_()
	{
		// Expiry uses strict greater-than, so duration 20 lets ticks 0 to 20 run; losing the
		// thrower ends the spray at once.
		if ((this.field_70173_aa > this.duration) || (func_85052_h() == null))
		{
			func_70106_y();
			return;
		}
		// On ticks 0 and 1 half the caster's velocity is added each tick. The vertical share is
		// skipped when the caster is on the ground with negative motionY.
		if (this.field_70173_aa < 2)
		{
			this.field_70159_w += this.thrower.field_70159_w / 2.0D;
			if ((!this.thrower.field_70122_E) || (!(this.thrower.field_70181_x < 0.0D))) {
				this.field_70181_x += this.thrower.field_70181_x / 2.0D;
			}
			this.field_70179_y += this.thrower.field_70179_y / 2.0D;
		}
		processTarget();

		// Air drag of 5% per tick, compounded to a factor of 0.7125 while on the ground.
		this.field_70159_w *= 0.95D;
		this.field_70181_x *= 0.95D;
		this.field_70179_y *= 0.95D;
		if (this.field_70122_E)
		{
			this.field_70159_w *= 0.75D;
			this.field_70181_x *= 0.75D;
			this.field_70179_y *= 0.75D;
		}
		this.field_70142_S = this.field_70165_t;
		this.field_70137_T = this.field_70163_u;
		this.field_70136_U = this.field_70161_v;
		super.func_70071_h_();

		MovingObjectPosition mop = null;
		// Counts down the throwable shake timer.
		if (this.field_70191_b > 0) {
			this.field_70191_b -= 1;
		}
		Vec3 vec3 = Vec3.func_72443_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		Vec3 vec31 = Vec3.func_72443_a(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
		// This first trace finds only blocks; the segment end is then cut to the block hit point,
		// so an entity behind a wall cannot be chosen.
		mop = this.field_70170_p.func_72933_a(vec3, vec31);

		vec3 = Vec3.func_72443_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		vec31 = Vec3.func_72443_a(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
		if (mop != null) {
			vec31 = Vec3.func_72443_a(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c);
		}
		// The entity search runs only on the server. Each collidable, non-thrower entity the spell
		// may affect gets its box grown by 0.3 and intersected with the segment. The one whose hit
		// point lies closest to the start replaces any block hit.
		if (!this.field_70170_p.field_72995_K)
		{
			Entity entity = null;
			double nearest = Double.MAX_VALUE;
			EntityLivingBase thrower = func_85052_h();
			List<Entity> list = getEntitiesInExtrapolatedRange();
			for (Entity e : list) {
				if ((e.func_70067_L()) && (e != thrower) && (PGSpellHelper.canApplyToEntity(getSpellStack(), thrower, this.field_70170_p, e)))
				{
					float f = 0.3F;
					AxisAlignedBB axisalignedbb = e.field_70121_D.func_72314_b(f, f, f);
					MovingObjectPosition mop1 = axisalignedbb.func_72327_a(vec3, vec31);
					if (mop1 != null)
					{
						double distance = vec3.func_72438_d(mop1.field_72307_f);
						if (distance < nearest)
						{
							entity = e;
							nearest = distance;
						}
					}
				}
			}
			if (entity != null) {
				mop = new MovingObjectPosition(entity);
			}
		}
		if (mop != null) {
			// A portal block marks the entity as in a portal instead of counting as an impact.
			if ((mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) && (this.field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == Blocks.field_150427_aO)) {
				func_70063_aa();
			} else {
				func_70184_a(mop);
			}
		}
		this.field_70165_t += this.field_70159_w;
		this.field_70163_u += this.field_70181_x;
		this.field_70161_v += this.field_70179_y;

		// Yaw and pitch follow the velocity. The previous angles shift by 360 until they are
		// within 180 of the new ones, so the 0.2 blend turns the short way. For example, previous
		// yaw 170 and new yaw -170 make the previous value -190, and the blend gives -186.
		float speed = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y);
		this.field_70177_z = ((float) (Math.atan2(this.field_70159_w, this.field_70179_y) * 180.0D / 3.141592653589793D));
		for (this.field_70125_A = ((float) (Math.atan2(this.field_70181_x, speed) * 180.0D / 3.141592653589793D)); this.field_70125_A - this.field_70127_C < -180.0F; this.field_70127_C -= 360.0F) {}
		while (this.field_70125_A - this.field_70127_C >= 180.0F) {
			this.field_70127_C += 360.0F;
		}
		while (this.field_70177_z - this.field_70126_B < -180.0F) {
			this.field_70126_B -= 360.0F;
		}
		while (this.field_70177_z - this.field_70126_B >= 180.0F) {
			this.field_70126_B += 360.0F;
		}
		this.field_70125_A = (this.field_70127_C + (this.field_70125_A - this.field_70127_C) * 0.2F);
		this.field_70177_z = (this.field_70126_B + (this.field_70177_z - this.field_70126_B) * 0.2F);

		// In water four bubbles trail behind and velocity loses a further 10%.
		if (func_70090_H())
		{
			for (int i = 0; i < 4; i++)
			{
				float f4 = 0.25F;
				this.field_70170_p.func_72869_a("bubble", this.field_70165_t - this.field_70159_w * f4, this.field_70163_u - this.field_70181_x * f4, this.field_70161_v - this.field_70179_y * f4, this.field_70159_w, this.field_70181_x, this.field_70179_y);
			}
			float waterFriction = 0.9F;
			this.field_70159_w *= waterFriction;

			this.field_70181_x *= waterFriction;
			this.field_70179_y *= waterFriction;
		}
		// Gravity is subtracted last, then setPosition rebuilds the bounding box at the new
		// coordinates.
		this.field_70181_x -= func_70185_h();

		func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
	}

	/**
	 * Box around the projectile stretched along its motion and grown by one block each way, so
	 * anything it may reach this tick is a candidate; the projectile itself is excluded.
	 */
	private List<Entity> getEntitiesInExtrapolatedRange()
	{
		return this.field_70170_p
				.func_72839_b(this, this.field_70121_D.func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y)
						.func_72314_b(1.0D, 1.0D, 1.0D));
	}

	/**
	 * Picks the living entity with the smallest squared distance that is not the thrower, not dead
	 * and accepted by canApplyToEntity; returns null if none qualifies.
	 */
	private EntityLivingBase findHomingTarget(float range)
	{
		EntityLivingBase target = null;
		double minDist = Double.MAX_VALUE;
		for (EntityLivingBase e : PGMiscHelper.getLivingsInRadius(this.field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v, range)) {
			if ((e != func_85052_h()) && (!e.field_70128_L) && (PGSpellHelper.canApplyToEntity(getSpellStack(), func_85052_h(), this.field_70170_p, e)))
			{
				double dist = func_70068_e(e);
				if (dist < minDist) {
					minDist = dist;
					target = e;
				}
			}
		}
		return target;
	}

	/**
	 * Blends 20% of the way toward a velocity of the current speed aimed at the target's eye
	 * height, or at the middle of its box if it is not living. For example, motion (1,0,0) with
	 * the target straight along z gives desired (0,0,1) and new motion (0.8,0,0.2), so speed
	 * drifts slightly.
	 */
	public void setMotionTowards(Entity e)
	{
		double dx = e.field_70165_t - this.field_70165_t;
		double dz = e.field_70161_v - this.field_70161_v;
		double dy = -(this.field_70163_u + func_70047_e()) + ((e instanceof EntityLivingBase) ? e.field_70163_u + e.func_70047_e() : (e.field_70121_D.field_72338_b + e.field_70121_D.field_72337_e) / 2.0D);

		double relaxation = 0.2D;
		double speed = Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70181_x * this.field_70181_x + this.field_70179_y * this.field_70179_y);
		double f4 = speed / Math.sqrt(dx * dx + dy * dy + dz * dz);

		this.field_70159_w += (f4 * dx - this.field_70159_w) * 0.2D;
		this.field_70181_x += (f4 * dy - this.field_70181_x) * 0.2D;
		this.field_70179_y += (f4 * dz - this.field_70179_y) * 0.2D;
	}

	/**
	 * Homing starts on tick 2 and a dead target is dropped. A tick without a target is spent
	 * searching within the homing radius, so steering begins on the following tick.
	 */
	private void processTarget()
	{
		if ((getHomingRadius() > 0) && (this.field_70173_aa > 1)) {
			if ((getHomingTarget() != null) && (getHomingTarget().field_70128_L)) {
				setHomingTarget(null);
			}
			if (getHomingTarget() == null) {
				setHomingTarget(findHomingTarget(getHomingRadius()));
			} else {
				setMotionTowards(getHomingTarget());
			}
		}
	}

	/**
	 * A spell-reflecting living target reverses the projectile only when no pierce remains; the
	 * hit is then skipped, and the particle flash runs only on the client.
	 */
	protected void func_70184_a(MovingObjectPosition mop)
	{
		if ((mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY) && ((mop.field_72308_g instanceof EntityLivingBase)))
		{
			EntityLivingBase e = (EntityLivingBase) mop.field_72308_g;
			if ((e.func_82165_m(BuffList.spellReflect.field_76415_H)) && (!canPierce()))
			{
				this.field_70159_w *= -1.0D;
				this.field_70181_x *= -1.0D;
				this.field_70179_y *= -1.0D;
				if (this.field_70170_p.field_72995_K)
				{
					for (int i = 0; i < 13; i++) {
						AMParticleFactory.createParticle("hr_lensflare", this.field_70170_p, e)
								.offset(0.0D, e.func_70047_e(), 0.0D)
								.randomOffset(1.0D)
								.age(100)
								.color(0.5F + this.field_70146_Z.nextFloat() * 0.5F, 0.2F, 0.5F + this.field_70146_Z.nextFloat() * 0.5F);
					}
				}
				return;
			}
		}
		// Blocks the spell cannot affect are ignored entirely, consuming neither bounces nor
		// pierces.
		if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
		{
			if (!PGSpellHelper.canApplyToBlock(getSpellStack(), func_85052_h(), this.field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d)) {
				return;
			}
			if (getBounces() > 0)
			{
				// Only the component normal to the struck face flips. Sides 0 and 1 are bottom and
				// top, 2 and 3 north and south, 4 and 5 west and east. For example, motionY -0.5
				// with friction 0.8 becomes 0.4.
				switch (mop.field_72310_e)
				{
					case 0:
					case 1:
						this.field_70181_x *= -this.friction;
						break;
					case 2:
					case 3:
						this.field_70179_y *= -this.friction;
						break;
					case 4:
					case 5:
						this.field_70159_w *= -this.friction;
				}
				setBounces(getBounces() - 1);
				return;
			}
		}
		// Every impact that does not bounce, on a block or an entity, spends a pierce before
		// applying; only the server removes the spray once none remain.
		setPierces(getPierces() - 1);
		applyHit(mop);
		if ((!this.field_70170_p.field_72995_K) && (!canPierce())) {
			func_70106_y();
		}
	}

	/**
	 * Applies stage 0 and then the popped stack stage, to each entity or block at most once per
	 * projectile.
	 */
	protected void applyHit(MovingObjectPosition mop)
	{
		if (mop.field_72308_g != null)
		{
			if ((mop.field_72308_g == func_85052_h()) || (func_85052_h() == null) || (!PGSpellHelper.canApplyToEntity(getSpellStack(), func_85052_h(), this.field_70170_p, mop.field_72308_g))) {
				return;
			}
			Entity e = mop.field_72308_g;
			// Dragon parts redirect the spell to the parent dragon, but entityHits records the id
			// of the part the ray struck.
			if (((e instanceof EntityDragonPart)) && ((((EntityDragonPart) e).field_70259_a instanceof EntityLivingBase)))
			{
				e = ((EntityLivingBase) ((EntityDragonPart) e).field_70259_a);
			}
			if (!(e instanceof EntityLivingBase)) {
				return;
			}
			if ((func_85052_h() != null) && (!this.entityHits.contains(mop.field_72308_g.func_145782_y())))
			{
				SpellHelper.instance.applyStageToEntity(getSpellStack(), func_85052_h(), this.field_70170_p, e, 0, true);
				SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(getSpellStack()), func_85052_h(), (EntityLivingBase) e, mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c, 0, this.field_70170_p, false, true, 0);

				this.entityHits.add(Integer.valueOf(mop.field_72308_g.func_145782_y()));
			}
		}
		else
		{
			// Block deduplication keys on the block coordinates, not the exact hit point.
			Vec3 pos = Vec3.func_72443_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
			if ((func_85052_h() != null) && (!PGMiscHelper.containsPosition(this.blockHits, pos)))
			{
				if (!PGSpellHelper.canApplyToBlock(getSpellStack(), func_85052_h(), this.field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d)) {
					return;
				}
				SpellHelper.instance.applyStageToGround(getSpellStack(), func_85052_h(), this.field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mop.field_72310_e, mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c, 0, true);
				// At a block, the stack stage uses the thrower as both caster and target.
				SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(getSpellStack()), func_85052_h(), func_85052_h(), mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mop.field_72310_e, this.field_70170_p, false, true, 0);

				this.blockHits.add(pos);
			}
		}
	}

	/**
	 * Passing over blocks triggers no walking effects.
	 */
	protected boolean func_70041_e_()
	{
		return false;
	}

	/**
	 * Damage is always refused, so attacks cannot destroy the spray.
	 */
	public boolean func_70097_a(DamageSource ds, float damage)
	{
		return false;
	}

	@SideOnly(Side.CLIENT)
	public float func_70053_R()
	{
		return 0.0F;
	}

	/**
	 * Duration is not in the data watcher, so spawn data carries it; without it the client copy
	 * would keep -1 and die on its first tick.
	 */
	public void writeSpawnData(ByteBuf data)
	{
		data.writeInt(this.duration);
	}

	public void readSpawnData(ByteBuf data)
	{
		this.duration = data.readInt();
	}

	/**
	 * Only duration is added beyond the superclass fields; the watcher-held settings and hit lists
	 * are not written here.
	 */
	public void func_70014_b(NBTTagCompound tag)
	{
		super.func_70014_b(tag);
		tag.func_74768_a("duration", this.duration);
	}

	public void func_70037_a(NBTTagCompound tag)
	{
		super.func_70037_a(tag);
		this.duration = tag.func_74762_e("duration");
	}
}
