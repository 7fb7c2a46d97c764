/*
 * A large, non-clipping column, which on the server each tick pulls every entity within 16 blocks
 * except its shooter into a spinning, rising orbit. When damage is positive it also hits entities
 * in a narrow ring around it. The shooter id and a dead flag sync through data watcher slots 21
 * and 20, so clients see removal and can resolve the shooter. The caster constructor takes damage
 * and lifespan from the spell's DAMAGE and DURATION modifiers; the NBT hooks are empty, so none of
 * this is saved. The server removes it once the shooter no longer resolves to a living entity or
 * its lifespan runs out.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.SpellModifiers;
import am2.damage.DamageSourceWind;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import java.util.HashSet;
import java.util.Set;

public class EntityWhirlwind
		extends Entity
{
	private final int DW_DEAD = 20;
	private final int DW_SHOOTER = 21;
	private final double whirlRange = 4;
	private final double pullRange = 256;
	/**
	 * -1 means no time limit; the world-only constructor uses it together with zero damage and no
	 * spell.
	 */
	private final int maxLifespan;
	private final float damage;
	private final ItemStack spell;
	private int lifespan;

	@Override
	protected void func_70088_a()
	{
		this.field_70180_af.func_75682_a(DW_DEAD, (byte) 0);
		this.field_70180_af.func_75682_a(DW_SHOOTER, 0);
	}

	@Override
	protected void func_70037_a(NBTTagCompound nbttagcompound) {}

	@Override
	protected void func_70014_b(NBTTagCompound nbttagcompound) {}

	/**
	 * Looked up from the synced id on every call, so both sides can use it; null if the id does
	 * not resolve to a living entity.
	 */
	private EntityLivingBase getShootingEntity()
	{
		Entity e = this.field_70170_p.func_73045_a(this.field_70180_af.func_75679_c(DW_SHOOTER));
		return (e instanceof EntityLivingBase) ? (EntityLivingBase) e : null;
	}

	/**
	 * Only the server writes the id; a client-side call does nothing.
	 */
	public void setShootingEntity(EntityLivingBase ent)
	{
		if (!this.field_70170_p.field_72995_K) {
			this.field_70180_af.func_75692_b(DW_SHOOTER, Integer.valueOf(ent.func_145782_y()));
		}
	}

	private boolean shouldDie()
	{
		return (getShootingEntity() == null) || ((this.maxLifespan != -1) && (this.lifespan >= this.maxLifespan));
	}

	public EntityWhirlwind(World w)
	{
		super(w);
		func_70105_a(2.0F, 6.0F);
		this.spell = null;
		this.damage = 0.0F;
		this.maxLifespan = -1;
		this.field_70145_X = true;
	}

	public EntityWhirlwind(World w, EntityLivingBase caster, ItemStack spell)
	{
		super(w);
		func_70105_a(2.0F, 6.0F);
		this.spell = spell;
		this.damage = SpellUtils.instance.modifyDamage(caster, (float) SpellUtils.instance
				.getModifiedDouble_Add(0.0D, spell, caster, null, w, 0, SpellModifiers.DAMAGE));
		// Base lifespan of 100 ticks, scaled by DURATION modifiers.
		this.maxLifespan = SpellUtils.instance.getModifiedInt_Mul(100, spell, caster, null, w, 0, SpellModifiers.DURATION);
		this.field_70145_X = true;
		setShootingEntity(caster);
	}

	public float func_70111_Y()
	{
		return 0.0F;
	}

	public float func_70053_R()
	{
		return 0.5F;
	}

	/**
	 * Alive only while neither the synced dead flag nor isDead is set; func_70106_y sets both, so
	 * clients see the death.
	 */
	public boolean func_70089_S()
	{
		return (this.field_70180_af.func_75683_a(DW_DEAD) == 0) && (!this.field_70128_L);
	}

	public void func_70106_y()
	{
		this.field_70128_L = true;
		this.field_70180_af.func_75692_b(DW_DEAD, Byte.valueOf((byte) 1));
	}

	public void func_70071_h_()
	{
		// Shooter and lifespan checks run only on the server; the client stops when the synced
		// flag arrives.
		if ((!func_70089_S()) || ((!this.field_70170_p.field_72995_K) && (shouldDie()))) {
			func_70106_y();
			return;
		}
		if (!this.field_70170_p.field_72995_K) {
			// handled makes each entity, including a dragon reached through several parts, be
			// processed at most once per tick.
			Set<Entity> handled = new HashSet<Entity>();
			for (Entity e : PGMiscHelper.getEntities(this, this.field_70121_D.func_72314_b(16, 16, 16)
					.func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y)))
			{
				if (!e.func_70028_i(getShootingEntity()))
				{
					if (((e instanceof EntityDragonPart)) && ((((EntityDragonPart) e).field_70259_a instanceof EntityLivingBase)))
					{
						e = ((EntityLivingBase) ((EntityDragonPart) e).field_70259_a);
					}
					if (!handled.add(e)) {
						continue;
					}
					// This is the squared 3D distance: entities within 16 blocks are pulled, and
					// those between 2 and 2.4 blocks are also damaged, e.g. 2.2 blocks gives 4.84.
					double distanceSq = func_70068_e(e);
					if (distanceSq < 256.0D)
					{
						if ((this.damage > 0.0F) && (distanceSq < 5.76D) && (distanceSq > 4.0D)) {
							onImpact(e);
						}
						onPull(e);
					}
				}
			}
		}
		// Lifespan counts on both sides, and the column drifts by its own motion with no drag or
		// collision.
		this.lifespan += 1;
		this.field_70165_t += this.field_70159_w;
		this.field_70163_u += this.field_70181_x;
		this.field_70161_v += this.field_70179_y;
		func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
	}

	protected void onImpact(Entity e)
	{
		EntityLivingBase shooter = getShootingEntity();
		if (shooter != null)
		{
			// Clearing the hurt-resistance timer lets damage land on every tick an entity spends
			// in the ring.
			e.field_70172_ad = 0;
			SpellHelper.instance.attackTargetSpecial(this.spell, e, new DamageSourceWind(shooter), this.damage);
		}
	}

	// Spins the entity around the whirlwind's axis and lifts it, strongest near the center
	protected void onPull(Entity e)
	{
		int period = 80;

		double vXZ = 2.0D;
		double vY = 0.25D;

		double dX = e.field_70165_t - this.field_70165_t;
		double dY = e.field_70163_u - this.field_70163_u;
		double dZ = e.field_70161_v - this.field_70161_v;
		double dXZ = dX * dX + dZ * dZ;

		// f rises from 0 at the axis to 1 at 16 blocks and keeps that share of the entity's own
		// horizontal velocity. g is 0 within 2 blocks and 1 at 16, blending from pure spin near
		// the center toward inward pull farther out.
		double f = dXZ / 256.0D;
		double g = (dXZ - 4.0D) / 252.0D;
		g = MathHelper.func_151237_a(g, 0.0D, 1.0D);

		// h is the height up the 6-block column, clamped to 0.05 to 0.95. r = sin(pi h) peaks
		// mid-column and drives lift, while the inward pull scales with h itself.
		double h = dY / this.field_70131_O;
		h = MathHelper.func_151237_a(h, 0.05D, 0.95D);

		double r = Math.sin(3.141592653589793D * h);

		// Dividing by the squared distance leaves a length of 1/distance. At 4 blocks out along x,
		// dX becomes 0.25 and g is 12/252, so the spin term sets motionZ to about -0.24 plus a
		// small share of its old value.
		if (dXZ > 0.0D) {
			dX /= dXZ;
			dZ /= dXZ;
		}

		e.field_70159_w = ((e.field_70159_w * f - 2.0D * h * dX * (1.0D - f)) * g + dZ * (1.0D - g));
		// Lift is 0.25 times 1-g with a small wobble cycling every 80 of the entity's ticks,
		// blended with its old vertical speed by 1-r.
		e.field_70181_x = (e.field_70181_x * (1.0D - r) + 0.25D * (1.0D - g) * (r + 0.05D * Math
				.sin(6.283185307179586D * (e.field_70173_aa % 80) / 80.0D)));
		e.field_70179_y = ((e.field_70179_y * f - 2.0D * h * dZ * (1.0D - f)) * g - dX * (1.0D - g));
	}
}
