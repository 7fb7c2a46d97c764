/*
 * Flies a spell-carrying projectile forward each tick, with optional homing, bouncing off blocks,
 * piercing through targets and gravity, and applies the spell's first stage to whatever it hits.
 * The spell, thrower, color, bounce, pierce, gravity and homing settings live in data watcher
 * slots registered in func_70088_a, so both sides read the same values. Each update ends the
 * missile on the server when it expires or its thrower is gone, then steers, ray-traces this
 * tick's motion, lets the nearest valid entity override a block hit, and routes the hit through
 * onImpact. Last comes processMotion, which moves the missile and, on the client, spawns
 * particles.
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
import am2.particles.AMParticleIcons;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntitySpellMissile extends Entity implements IProjectile {
	/**
	 * Each slot id from 4 to 11 is registered in func_70088_a and read or written by one getter or
	 * setter, so a new slot needs a matching registration there.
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
	 * processMotion stops adding gravity once vertical speed passes 2 per tick in the gravity's
	 * direction.
	 */
	private static final float GRAVITY_TERMINAL_VELOCITY = -2f;

	/**
	 * Read once per missile and used as restitution: on a bounce, the velocity component normal to
	 * the struck face is multiplied by -friction.
	 */
	private final double friction = AMCore.config.getFrictionCoefficient();
	/**
	 * blockHits and entityHits allow only one spell application per block position or entity id
	 * until onUpdate clears both lists.
	 */
	private final ArrayList<Vec3> blockHits = new ArrayList<>();
	private final ArrayList<Integer> entityHits = new ArrayList<>();

	/**
	 * A value of -1 makes isExpired always false.
	 */
	private final int duration;

	/**
	 * An empty string marks the trail particle as not chosen yet; processMotion fills it from the
	 * affinity on the first client frame.
	 */
	private String particleType = "";
	/**
	 * Cached on the first getAffinity call and never recomputed, even if the spell stack is
	 * replaced later.
	 */
	private Affinity affinity;
	/**
	 * Cached entity for the id in DW_HOMING_TARGET, filled lazily by getHomingTarget.
	 */
	private Entity target;

	/**
	 * Sets no size, heading or thrower, and the duration of -1 means this missile never expires by
	 * age.
	 */
	public EntitySpellMissile(final World world) {
		super(world);
		duration = -1;
		this.field_70145_X = true;
	}

	/**
	 * speed multiplies each look component, so with a unit look vector it is the distance
	 * travelled per tick, and lifespan is counted in ticks of processMotion.
	 */
	public EntitySpellMissile(final World world, final EntityLivingBase caster, final double speed, final int lifespan) {
		super(world);
		this.func_70105_a(0.25F, 0.25F);

		final Vec3 look = caster.func_70040_Z();

		// Spawn offset scales with the inverse of the horizontal look length, so the missile starts
		// 0.16 blocks ahead horizontally. Looking level (x²+z²=1), the missile starts 0.16 blocks ahead of the caster.
		final double horizontal = Math.sqrt(look.field_72450_a * look.field_72450_a + look.field_72449_c * look.field_72449_c);
		// When the caster looks straight up or down, the horizontal length is 0; range then falls
		// to 0 instead of dividing by zero, and the missile starts directly at the caster.
		final double range = horizontal > 0 ? 0.16f / horizontal : 0;
		// The start height is the caster's y plus func_70047_e(); the caster's yaw and pitch
		// copied here are overwritten by setThrowableHeading on the next line.
		this.func_70012_b(caster.field_70165_t + look.field_72450_a * range, caster.field_70163_u + caster.func_70047_e(),
				caster.field_70161_v + look.field_72449_c * range, caster.field_70177_z, caster.field_70125_A);

		this.setThrowableHeading(look.field_72450_a, look.field_72448_b, look.field_72449_c, speed);
		this.setThrower(caster);
		this.duration = lifespan;
		this.field_70145_X = true;
		this.field_70129_M = 0f;
	}

	@Override
	protected void func_70088_a() // entityInit
	{
		// Defaults: a blank spell item until setSpellStack, white color, thrower id 0 (getThrower
		// yields null unless that entity is living), and a homing target id of -1, which means
		// none.
		this.field_70180_af.func_75682_a(DW_SPELL, new ItemStack(ItemsCommonProxy.spell));
		this.field_70180_af.func_75682_a(DW_COLOR, Integer.valueOf(0xffffff));
		this.field_70180_af.func_75682_a(DW_THROWER, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(DW_BOUNCES, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(DW_PIERCES, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(DW_GRAVITY, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(DW_HOMING_RADIUS, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(DW_HOMING_TARGET, Integer.valueOf(-1));
	}

	/**
	 * Null clears both the cache and the id. A non-null entity only stores its id, so a cached
	 * target stays in use until it is cleared, which processTarget does before searching again.
	 */
	public void setHomingTarget(final EntityLivingBase entity) {
		if (entity == null) {
			this.target = null;
			this.field_70180_af.func_75692_b(DW_HOMING_TARGET, Integer.valueOf(-1));
		} else this.field_70180_af.func_75692_b(DW_HOMING_TARGET, Integer.valueOf(entity.func_145782_y()));
	}

	/**
	 * If the world lookup returns null, the cache stays empty and the lookup is retried on the
	 * next call.
	 */
	private Entity getHomingTarget() {
		if (target == null) {
			final int id = this.field_70180_af.func_75679_c(DW_HOMING_TARGET);
			if (id == -1) return null;
			target = this.field_70170_p.func_73045_a(id);
		}
		return target;
	}

	/**
	 * Writes only when field_72995_K is false, so calls on the other side leave the slot to be
	 * filled by synchronization.
	 */
	public void setThrower(final EntityLivingBase caster) {
		if (!this.field_70170_p.field_72995_K) this.field_70180_af.func_75692_b(DW_THROWER, Integer.valueOf(caster
				.func_145782_y()));
	}

	/**
	 * Resolved on every call with no cache; onUpdate ends the missile when this returns null.
	 */
	private EntityLivingBase getThrower() {
		final int entityID = this.field_70180_af.func_75679_c(DW_THROWER);
		final Entity e = this.field_70170_p.func_73045_a(entityID);
		if (e instanceof EntityLivingBase) return (EntityLivingBase) e;
		return null;
	}

	public void setBounces(final int bounces) {
		this.field_70180_af.func_75692_b(DW_BOUNCES, Integer.valueOf(bounces));
	}

	public int getBounces() {
		return this.field_70180_af.func_75679_c(DW_BOUNCES);
	}

	/**
	 * Stored as whole thousandths and truncated toward zero: 0.0345 becomes 34 and reads back as
	 * 0.034, while -0.05 round-trips exactly.
	 */
	public void setGravity(final double gravity) {
		this.field_70180_af.func_75692_b(DW_GRAVITY, Integer.valueOf((int) (gravity * 1000)));
	}

	public double getGravity() {
		return this.field_70180_af.func_75679_c(DW_GRAVITY) / 1000.0;
	}

	/**
	 * The color slot changes only when the stack has a COLOR modifier at stage 0; otherwise it
	 * keeps its previous value.
	 */
	public void setSpellStack(final ItemStack stack) {
		this.field_70180_af.func_75692_b(DW_SPELL, stack);
		if (SpellUtils.instance.modifierIsPresent(SpellModifiers.COLOR, stack, 0))
			setColor(PGSpellHelper.getColorFromModifier(stack));
	}

	public ItemStack getSpellStack() {
		return this.field_70180_af.func_82710_f(DW_SPELL);
	}

	public void setPierces(final int pierces) {
		this.field_70180_af.func_75692_b(DW_PIERCES, Integer.valueOf(pierces));
	}

	public int getPierces() {
		return this.field_70180_af.func_75679_c(DW_PIERCES);
	}

	public boolean canPierce() {
		return getPierces() > 0;
	}

	public void setHomingRadius(final int homing) {
		this.field_70180_af.func_75692_b(DW_HOMING_RADIUS, Integer.valueOf(homing));
	}

	public int getHomingRadius() {
		return this.field_70180_af.func_75679_c(DW_HOMING_RADIUS);
	}

	private void setColor(final int color) {
		this.field_70180_af.func_75692_b(DW_COLOR, Integer.valueOf(color));
	}

	public int getColor() {
		return this.field_70180_af.func_75679_c(DW_COLOR);
	}

	public Affinity getAffinity() {
		if (affinity == null) affinity = SpellUtils.instance.mainAffinityFor(getSpellStack());
		return affinity;
	}

	/**
	 * Compares squared distances to pick the nearest living entity in range that is not the
	 * thrower, is not dead and passes canApplyToEntity; returns null when none qualify.
	 */
	private EntityLivingBase findHomingTarget(final float range) {
		EntityLivingBase target = null;
		double minDist = Double.MAX_VALUE;
		for (final EntityLivingBase e : PGMiscHelper.getLivingsInRadius(field_70170_p, field_70165_t, field_70163_u, field_70161_v, range))
			if (e != getThrower() && !e.field_70128_L)
				if (PGSpellHelper.canApplyToEntity(getSpellStack(), getThrower(), field_70170_p, e)) {
					final double dist = this.func_70068_e(e);
					if (dist < minDist) {
						minDist = dist;
						target = e;
					}
				}
		return target;
	}

	/**
	 * Builds a desired velocity with the current speed aimed at the target, then moves each
	 * component 40% of the way toward it. Example: velocity (1,0,0) with the target 10 ahead on z
	 * gives factor 0.1, desired (0,0,1) and new velocity (0.6,0,0.4); repeated calls converge on
	 * the target.
	 */
	public void setMotionTowards(final Entity e) {
		final double dx = e.field_70165_t - this.field_70165_t;
		final double dz = e.field_70161_v - this.field_70161_v;
		// The aim point is eye height for living entities and the vertical middle of the bounding
		// box otherwise, measured from this missile's y plus func_70047_e().
		final double dy = -(this.field_70163_u + this.func_70047_e()) + (e instanceof EntityLivingBase ? e.field_70163_u + e.func_70047_e() : (e.field_70121_D.field_72338_b + e.field_70121_D.field_72337_e) / 2);

		final double relaxation = 0.4;
		final double speed = Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
		final double factor = speed / Math.sqrt(dx * dx + dy * dy + dz * dz);
		this.field_70159_w += (factor * dx - this.field_70159_w) * relaxation;
		this.field_70181_x += (factor * dy - this.field_70181_x) * relaxation;
		this.field_70179_y += (factor * dz - this.field_70179_y) * relaxation;
	}

	/**
	 * field_70173_aa is advanced in processMotion. With a lifespan of 100, the missile ends on the
	 * update that sees the counter at 100.
	 */
	private boolean isExpired() {
		return this.duration != -1 && this.field_70173_aa >= this.duration;
	}

	/**
	 * The bounding box is swept by one tick of motion and then grown by 1 on each axis, giving the
	 * candidate entities for the segment test.
	 */
	private List<Entity> getEntitiesInExtrapolatedRange() {
		return this.field_70170_p.func_72839_b(this, this.field_70121_D.func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y)
				.func_72314_b(1.0D, 1.0D, 1.0D));
	}

	@Override
	public boolean func_70112_a(final double distanceSq) {
		return distanceSq < 65536.0; // distanceSq < 256.0^2
	}

	@Override
	public float func_70111_Y() {
		return 0; // getCollisionBorderSize
	}

	@Override
	protected void func_70037_a(final NBTTagCompound nbt) {}

	@Override
	protected void func_70014_b(final NBTTagCompound nbt) {}

	/**
	 * The angles are written to both rotation pairs, so the wrapping loops in processMotion start
	 * from matching values.
	 */
	@Override
	public void func_70186_c(final double x, final double y, final double z, final float yaw, final float pitch) // setThrowableHeading
	{
		this.field_70159_w = x;
		this.field_70181_x = y;
		this.field_70179_y = z;
		this.field_70177_z = yaw;
		this.field_70126_B = yaw;
		this.field_70125_A = pitch;
		this.field_70127_C = pitch;
	}

	@Override
	public float func_70053_R()
	{
		return 0.25F;
	}

	/**
	 * Yaw is atan2(x, z) and pitch is atan2(y, horizontal length). Example: direction (0,0,1) at
	 * speed 0.5 gives velocity (0,0,0.5) with yaw 0 and pitch 0.
	 */
	public void setThrowableHeading(final double x, final double y, final double z, final double speed) {
		this.func_70186_c(x * speed, y * speed, z * speed, (float) Math.toDegrees(Math.atan2(x * speed, z * speed)),
				(float) Math.toDegrees(Math.atan2(y * speed, Math.sqrt(x * speed * x * speed + z * speed * z * speed))));
	}

	@Override
	public void func_70071_h_() // onUpdate
	{
		// On the server, an expired missile or a missing or dead thrower triggers one final
		// block-type hit at the floored position. applyHit skips the spell when the thrower is
		// null.
		if (!this.field_70170_p.field_72995_K && (this.isExpired() || this.getThrower() == null || this.getThrower().field_70128_L)) {
			this.applyHit(new MovingObjectPosition(MathHelper.func_76128_c(this.field_70165_t), MathHelper.func_76128_c(this.field_70163_u), MathHelper.func_76128_c(this.field_70161_v),
					0, Vec3.func_72443_a(this.field_70165_t, this.field_70163_u, this.field_70161_v), true));
			this.func_70106_y(); // setDead
			return;
		}

		// Steering runs before the ray trace, so this tick's segment already uses the adjusted
		// velocity.
		processTarget();

		Vec3 start = Vec3.func_72443_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		Vec3 end = Vec3.func_72443_a(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
		MovingObjectPosition mop = this.field_70170_p.func_72901_a(Vec3.func_72443_a(start.field_72450_a, start.field_72448_b, start.field_72449_c), end, true);

		// The end is clipped to the block hit, so entities behind that block cannot be picked.
		if (mop != null) end = Vec3.func_72443_a(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c);

		// An entity found on the clipped segment replaces the block hit; a dragon part is
		// redirected to its living owner.
		Entity entity = getClosestEntityInterpolatedByMotion(start, end);
		if (entity != null) {
			if (entity instanceof EntityDragonPart) {
				final IEntityMultiPart owner = ((EntityDragonPart) entity).field_70259_a;
				if (owner != null && owner instanceof EntityLivingBase) entity = (EntityLivingBase) owner;
			}
			mop = new MovingObjectPosition(entity);
		}

		if (mop != null) {
			// The lists are cleared only when a hit happens on a tick that is a multiple of 20. An
			// entity or block that stays in contact can therefore be hit again about once every 20
			// ticks.
			if (field_70173_aa % 20 == 0) {
				entityHits.clear();
				blockHits.clear();
			}
			this.onImpact(mop);
		}

		processMotion();
	}

	private void processTarget() {
		// No homing while the radius is 0 or less, or during the first two ticks (counter 0 and
		// 1).
		if (getHomingRadius() <= 0 || field_70173_aa <= 1) return;
		// A dead target is dropped and a new one is searched for in the same call; steering toward
		// it starts on the next tick.
		if (getHomingTarget() != null && getHomingTarget().field_70128_L) setHomingTarget(null);
		if (getHomingTarget() == null) setHomingTarget(findHomingTarget(getHomingRadius()));
		else setMotionTowards(getHomingTarget());
	}

	/**
	 * Keeps the candidate whose box, grown by 0.3, meets the segment nearest its start. The
	 * candidate must be collidable, must not match the thrower via func_70028_i, and must pass
	 * canApplyToEntity. A closestDist of 0 means no candidate yet.
	 */
	private Entity getClosestEntityInterpolatedByMotion(final Vec3 start, final Vec3 end) {
		Entity entity = null;
		double closestDist = 0;
		for (final Entity e : getEntitiesInExtrapolatedRange())
			if (e.func_70067_L() && !e.func_70028_i(getThrower()))
				if (PGSpellHelper.canApplyToEntity(getSpellStack(), getThrower(), field_70170_p, e)) {
					final float range = 0.3F;
					final AxisAlignedBB axisalignedbb = e.field_70121_D.func_72314_b(range, range, range);
					final MovingObjectPosition hit = axisalignedbb.func_72327_a(start, end);

					if (hit == null) continue;

					final double dist = start.func_72438_d(hit.field_72307_f);
					if (dist < closestDist || closestDist == 0) {
						entity = e;
						closestDist = dist;
					}
				}
		return entity;
	}

	private void onImpact(final MovingObjectPosition mop) {
		if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY && mop.field_72308_g instanceof EntityLivingBase) {
			final EntityLivingBase e = (EntityLivingBase) mop.field_72308_g;
			// A target with spellReflect stops a non-piercing missile. Its velocity is reversed,
			// the buff is removed on the server, and the client draws 13 lens flares. No spell is
			// applied and no pierce is spent.
			if (e.func_82165_m(BuffList.spellReflect.field_76415_H) && !canPierce()) {
				this.field_70159_w *= -1;
				this.field_70181_x *= -1;
				this.field_70179_y *= -1;

				if (!this.field_70170_p.field_72995_K) e.func_82170_o(BuffList.spellReflect.field_76415_H);
				if (this.field_70170_p.field_72995_K)
					for (int i = 0; i < 13; i++)
						AMParticleFactory.createParticle("hr_lensflare", this.field_70170_p, e).offset(0, e.func_70047_e(), 0).randomOffset(1.0D)
								.age(100).color(0.5f + field_70146_Z.nextFloat() * 0.5f, 0.2f, 0.5f + field_70146_Z.nextFloat() * 0.5f);

				return;
			}
		}

		// A block that the spell cannot affect is ignored: the missile keeps its velocity and its
		// bounces and pierces are unchanged.
		if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
			if (!PGSpellHelper.canApplyToBlock(getSpellStack(), getThrower(), field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d))
				return;
			else if (getBounces() > 0) {
				// Sides 0/1 flip vertical speed, 2/3 flip the z speed and 4/5 flip the x speed.
				// Example: friction 0.8 and vertical speed -0.5 on face 1 give +0.4.
				switch (mop.field_72310_e) {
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
						break;
				}
				// Each bounce spends one charge; at 0, the next block hit falls through to the
				// pierce and apply steps.
				setBounces(getBounces() - 1);
				return;
			}

		// The decrement comes before the check: with 2 pierces, the first hit leaves 1 and the
		// missile survives, while the second leaves 0 and it dies. With 0 pierces, the first hit
		// kills it.
		setPierces(getPierces() - 1);

		this.applyHit(mop);

		// Only the server marks the missile dead.
		if (!field_70170_p.field_72995_K && !canPierce()) this.func_70106_y();
	}

	/**
	 * Entity hits need a non-null thrower and a target other than the thrower. Stage 0 goes to the
	 * resolved entity (a dragon part's owner), then the popped stack stage at the hit vector, and
	 * the id recorded is that of the originally hit entity. Block hits skip recorded positions and
	 * apply the ground stage, then the popped stage with the thrower as both caster and target.
	 */
	protected void applyHit(final MovingObjectPosition mop) {
		if (mop.field_72308_g != null) {
			if (mop.field_72308_g != getThrower() && getThrower() != null)
				if (!PGSpellHelper.canApplyToEntity(getSpellStack(), getThrower(), field_70170_p, mop.field_72308_g)) return;
				else {
					Entity e = mop.field_72308_g;
					if (e instanceof EntityDragonPart) {
						final IEntityMultiPart owner = ((EntityDragonPart) e).field_70259_a;
						if (owner instanceof EntityLivingBase) e = (EntityLivingBase) owner;
					}

					if (e instanceof EntityLivingBase && getThrower() != null && !entityHits.contains(mop.field_72308_g.func_145782_y())) {
						SpellHelper.instance.applyStageToEntity(getSpellStack(), getThrower(), field_70170_p, e, 0, true);
						SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(getSpellStack()), getThrower(),
								(EntityLivingBase) e, mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c, 0, field_70170_p,
								false, true, 0);
						entityHits.add(mop.field_72308_g.func_145782_y());
					}
				}
		} else {
			final Vec3 pos = Vec3.func_72443_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
			if (getThrower() != null && !PGMiscHelper.containsPosition(blockHits, pos) && PGSpellHelper.canApplyToBlock(getSpellStack(), getThrower(), field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d)) {
				SpellHelper.instance.applyStageToGround(getSpellStack(), getThrower(), field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mop.field_72310_e, mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c, 0, true);
				SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(getSpellStack()), getThrower(), getThrower(), mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mop.field_72310_e, field_70170_p, false, true, 0);
				blockHits.add(pos);
			} else return;
		}
	}

	private void processMotion() {
		// Example: gravity -0.05 at vertical speed -1.98 gives -2.03, and no more gravity is added
		// after that.
		if (getGravity() < 0 && this.field_70181_x > GRAVITY_TERMINAL_VELOCITY) this.field_70181_x += getGravity();
		else if (getGravity() > 0 && this.field_70181_x < -GRAVITY_TERMINAL_VELOCITY) this.field_70181_x += getGravity();

		// This counter drives expiry, the homing delay and the 20-tick clearing in onUpdate.
		this.field_70173_aa++;

		this.field_70165_t += this.field_70159_w;
		this.field_70163_u += this.field_70181_x;
		this.field_70161_v += this.field_70179_y;

		// Yaw and pitch follow the new velocity each tick, using the same formula as
		// setThrowableHeading.
		this.field_70177_z = (float) Math.toDegrees(Math.atan2(this.field_70159_w, this.field_70179_y));
		this.field_70125_A = (float) Math.toDegrees(Math.atan2(this.field_70181_x, Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y)));

		while (this.field_70125_A - this.field_70127_C < -180.0F) this.field_70127_C -= 360F;
		while (this.field_70125_A - this.field_70127_C >= 180.0F) this.field_70127_C += 360F;
		while (this.field_70177_z - this.field_70126_B < -180.0F) this.field_70126_B -= 360F;
		while (this.field_70177_z - this.field_70126_B >= 180.0F) this.field_70126_B += 360F;

		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);

		// Everything below is client-only visuals.
		if (!this.field_70170_p.field_72995_K) return;

		if (this.func_70090_H()) // isInWater
		{
			// Six bubbles are placed 0.15 of a tick's motion behind the missile, moving with its
			// velocity.
			for (int i = 0; i < 6; i++) {
				final float scale = 0.15f;
				field_70170_p.func_72869_a("bubble", field_70165_t - field_70159_w * scale, field_70163_u - field_70181_x * scale,
						field_70161_v - field_70179_y * scale, field_70159_w, field_70181_x, field_70179_y);
			}
		}

		if (AMCore.config.NoGFX()) return;

		// Chosen once from the main affinity of the spell stack.
		if (particleType.equals("")) particleType = AMParticleIcons.instance.getSecondaryParticleForAffinity(getAffinity());
		float offset = 0.1F;
		AMParticleFactory.createParticle(particleType, this.field_70170_p, this).randomOffset(0.01f).age(5).scale(offset).floatUp(0.1f, 0);

		// A spark is placed one block behind along the reverse unit direction and drifts 0.1 of
		// that direction. It is skipped at speeds of 0.05 or less. Example: velocity (0,0,0.5)
		// puts it at z-1, drifting (0,0,-0.1).
		final double mod = Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
		if (mod > 0.05) {
			final double partX = -field_70159_w / mod;
			final double partY = -field_70181_x / mod;
			final double partZ = -field_70179_y / mod;
			field_70170_p.func_72869_a("fireworksSpark", field_70165_t + partX, field_70163_u + partY, field_70161_v + partZ, offset * partX, offset * partY,
					offset * partZ);
		}
	}
}
