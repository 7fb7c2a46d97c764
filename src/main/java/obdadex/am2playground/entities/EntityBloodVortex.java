/*
 * A spell-summoned vortex entity. On the server, every second tick it weakens living things in a
 * cylinder around it and kills any other vortex it overlaps. On the client it scatters ember
 * particles from ten blocks above its position. Radius, colour, caster id and a dead flag sit in
 * the DW_ slots registered in func_70088_a, so both sides read the same values. While alive, each
 * tick also sets the world's rain flag and adds the motion fields to the position; once it should
 * die, the rain flag is cleared and the entity kills itself.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.AMCore;
import am2.api.spell.enums.SpellModifiers;
import am2.damage.DamageSources;
import am2.spell.SpellUtils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class EntityBloodVortex extends Entity
{
	/**
	 * These are slot indices in field_70180_af. Each is registered with a default in func_70088_a,
	 * which must happen before any getter or setter here touches it.
	 */
	private static final int DW_DEAD = 22;
	private static final int DW_SHOOTER = 23;
	private static final int DW_RADIUS = 24;
	private static final int DW_COLOR = 25;
	
	/**
	 * Vertical extent of the area searched for targets on each effect tick.
	 */
	public static final float HEIGHT = 10.0f;
	/**
	 * Particles per tick are radius squared times this, rounded; for example, radius 3 gives
	 * Math.round(9 * 0.5) = 5.
	 */
	public static final float PARTICLES_PER_SQUARE = 0.5f;
	
	/**
	 * Age limit checked by shouldDie. The value -1 disables the limit, leaving a missing caster as
	 * the only end condition.
	 */
	private final int maxLifespan;

	public EntityBloodVortex(World world)
	{
		super(world);
		func_70105_a(1.0f, 1.0f);
		// With no spell there is no duration, so the lifespan is unlimited; DW_SHOOTER keeps its
		// default 0 here.
		maxLifespan = -1;
		
		field_70145_X = true;
		field_70158_ak = true;
	}

	public EntityBloodVortex(World world, EntityLivingBase caster, ItemStack spell)
	{
		super(world);
		func_70105_a(1.0f, 1.0f);
		
		// Duration is the base 100 scaled by DURATION modifiers, and the radius is the base 3.0
		// plus RADIUS modifiers. The radius goes into a shared slot so clients can size their
		// particle spread from it.
		this.maxLifespan = SpellUtils.instance.getModifiedInt_Mul(100, spell, caster, null, world, 0, SpellModifiers.DURATION);
		this.setRadius((float)SpellUtils.instance.getModifiedDouble_Add(3.0, spell, caster, null, world, 0, SpellModifiers.RADIUS));
		
		setShootingEntity(caster);
		field_70145_X = true;
	}

	@Override
	protected void func_70088_a()
	{
		// The defaults are: alive (byte 0), caster id 0, radius 0, and colour 0x990000 unless
		// setColor changes it.
		field_70180_af.func_75682_a(DW_DEAD, Byte.valueOf((byte) 0));
		field_70180_af.func_75682_a(DW_SHOOTER, Integer.valueOf(0));
		field_70180_af.func_75682_a(DW_RADIUS, Float.valueOf(0.0f));
		field_70180_af.func_75682_a(DW_COLOR, Integer.valueOf(0x990000));
	}
	
	public void setRadius(float radius)
	{
		field_70180_af.func_75692_b(DW_RADIUS, radius);
	}
	
	public float getRadius()
	{
		return field_70180_af.func_111145_d(DW_RADIUS);
	}
	
	public void setColor(int color)
	{
		field_70180_af.func_75692_b(DW_COLOR, color);
	}
	
	public int getColor()
	{
		return field_70180_af.func_75679_c(DW_COLOR);
	}

	/**
	 * Looks up the stored id in the world. It returns null when no entity has that id or the
	 * entity is not an EntityLivingBase, and shouldDie then ends the vortex.
	 */
	private EntityLivingBase getShootingEntity()
	{
		Entity shooter = field_70170_p.func_73045_a(field_70180_af.func_75679_c(DW_SHOOTER));
		if(shooter instanceof EntityLivingBase)
			return (EntityLivingBase)shooter;
		return null;
	}

	private int getShootingEntityId()
	{
		return field_70180_af.func_75679_c(DW_SHOOTER);
	}

	public void setShootingEntity(EntityLivingBase caster)
	{
		// Only the side where field_72995_K is false writes the id; the other side reads it back
		// through the slot.
		if (!field_70170_p.field_72995_K)
		{
			field_70180_af.func_75692_b(DW_SHOOTER, caster.func_145782_y());
		}
	}

	private boolean shouldDie()
	{
		// True once the caster is gone or, with a finite lifespan, once field_70173_aa passes it;
		// with maxLifespan 100, the value 101 ends it.
		return getShootingEntity() == null || (maxLifespan != -1 && field_70173_aa > maxLifespan);
	}
	
	@Override
	public boolean func_70089_S()
	{
		// Requires both the shared DW_DEAD byte to be 0 and field_70128_L to be unset, so a kill
		// made on the server also stops the client branch once the byte arrives.
		return field_70180_af.func_75683_a(DW_DEAD) == 0 && !field_70128_L;
	}
	
	@Override
	public void func_70106_y()
	{
		// Sets the local flag and the shared byte together, so func_70089_S turns false on both
		// sides.
		field_70128_L = true;
		field_70180_af.func_75692_b(DW_DEAD, Byte.valueOf((byte)1));
	}
	
	@Override
	public float func_70053_R()
	{
		return 0.0f;
	}

	@Override
	public void func_70071_h_()
	{
		// shouldDie is consulted only on the server; the client keeps running the particle branch
		// until the synced dead byte flips.
		if (func_70089_S() && (field_70170_p.field_72995_K || !shouldDie()))
		{
			float radius = getRadius();
			if (!field_70170_p.field_72995_K)
			{
				/* Affect entities only every 2 ticks */
				if (field_70173_aa % 2 == 0)
				{
					for (Entity target : PGMiscHelper.getEntitiesInRadius(Entity.class, field_70170_p, field_70165_t, field_70163_u, field_70161_v, radius, HEIGHT, radius))
					{
						// Targets matched by func_70028_i against the caster are skipped. Another
						// vortex in range is killed, a living target gets doEffect, and a dragon
						// part passes the effect to its field_70259_a owner.
						if (!target.func_70028_i(getShootingEntity()))
						{
							if (target != this && target instanceof EntityBloodVortex)
							{
								target.func_70106_y();
							}
							else if (target instanceof EntityLivingBase)
							{
								EntityLivingBase living = (EntityLivingBase) target;
								// An entity without this key reads 0 here, so it is spared only
								// when the caster id is also 0.
								int summon = living.getEntityData().func_74762_e("AM2_Summon_Owner");
								
								/* Don't affect the caster's own summons */
								if (summon != getShootingEntityId())
								{
									doEffect(living);
								}
							}
							else if (target instanceof EntityDragonPart && ((EntityDragonPart) target).field_70259_a instanceof EntityLivingBase)
							{
								doEffect((EntityLivingBase) ((EntityDragonPart) target).field_70259_a);
							}
						}
					}
				}
			}
			/* Don't render particles if GFX is disabled */
            else if (AMCore.config.NoGFX())
            {
            	
            }
            /* Render client particles */
			else
			{
				// This branch runs only when field_72995_K is true and NoGFX is off.
				int count = Math.round(radius * radius * PARTICLES_PER_SQUARE);
				for (int i = 0; i < count; i++)
				{
					int lifetime = 15;
					AMParticleFactory.createParticle("ember", field_70170_p, field_70165_t, field_70163_u + 10.0, field_70161_v)
							.randomOffset(radius * 2.0f, 0.5, radius * 2.0f)
							.age(lifetime)
							.scale(0.25f)
							.color(getColor())
							.floatUp(0.1f, -10.0f / lifetime);
				}
			}

			// Keep it raining while the vortex is open
			field_70170_p.func_72912_H().func_76084_b(true);

			// This class never assigns the motion fields itself, so the vortex moves only by what
			// they already hold.
			this.field_70165_t += this.field_70159_w;
			this.field_70163_u += this.field_70181_x;
			this.field_70161_v += this.field_70179_y;
			
			this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
			
		}
		else
		{
			/* Stop the rain */
			field_70170_p.func_72912_H().func_76084_b(false);
			// Killing sets DW_DEAD, which moves clients into this branch too, so they also clear
			// the rain flag.
			func_70106_y();
		}
	}

	/**
	 * Applies an 800-tick potion with amplifier 2 and cuts 1% of health without going below 1. For
	 * example, 20 becomes 19.8, 1.005 becomes 1.0, and health of 1 or less is untouched. It makes
	 * a zero-amount darkNexus hit, with field_70172_ad and field_70737_aN zeroed both before and
	 * after. Finally it keeps 1% of horizontal motion and 25% of vertical motion.
	 */
	private void doEffect(EntityLivingBase e)
	{
		e.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 800, 2, true));
		
		e.field_70172_ad = 0;
		e.field_70737_aN = 0;
		float health = e.func_110143_aJ();
		
		if (health > 1.0f)
		{
			e.func_70606_j(Math.max(1.0f, health * 0.99f));
		}
		
		e.func_70097_a(DamageSources.darkNexus, 0.0f);
		
		e.field_70172_ad = 0;
		e.field_70737_aN = 0;
		e.field_70159_w *= 0.01f;
		e.field_70179_y *= 0.01f;
		e.field_70181_x *= 0.25f;
	}

	@Override
	public float func_70111_Y()
	{
		return 0.0F;
	}
	
	/**
	 * Neither method reads or writes anything, so radius, colour, caster id and lifespan are not
	 * carried in the tag.
	 */
	@Override
	protected void func_70014_b(NBTTagCompound tagCompound) {}
	
	@Override
	protected void func_70037_a(NBTTagCompound tagCompound) {}
	
	@Override
	public boolean func_70112_a(double distance) {
		return super.func_70112_a(distance);
	}
}
