/*
 * A flat pool entity that applies a stored brew to every living thing touching its box, on the
 * server every fifth tick. On those same ticks the client resizes the box from the shared radius
 * and spawns particles in the shared colour. Radius and colour live in slots 22 and 23. Brew,
 * caster, position, ritual flag and coven size are plain fields, written and read by the tag
 * methods. The server kills the pool once its age passes duration.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.utils.AMParticleFactory;

import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.WitcheryBrewRegistry;
import com.emoniph.witchery.util.EntityPosition;
import com.emoniph.witchery.util.EntityUtil;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntityBrewPool extends Entity
{
	private static final int WATCHER_RADIUS = 22;
	private static final int WATCHER_COLOR = 23;
	
	/**
	 * Defaults to 20 ticks. A loaded tag without this key reads 0, so such a pool dies on its
	 * first tick.
	 */
	private int duration = 20;
	private NBTTagCompound brew;
	private EntityPlayer caster;
	private EntityPosition position;
	private boolean ritualised = false;
	private int covenSize = 0;
	
	private static final String BREW_TAG = "poolBrew";
	private static final String DURATION_TAG = "duration";
	private static final String CASTER_NAME = "casterName";
	private static final String RITUALIZED_TAG = "ritualized";
	private static final String COVEN_TAG = "covenSize";
	private static final String POSITION_TAG = "entityPosition";
	
	public EntityBrewPool(World world)
	{
		super(world);
	}

	public EntityBrewPool(World world, EntityPlayer caster, NBTTagCompound brew, EntityPosition position, boolean ritualised, int covenSize, int duration, float radius)
	{
		this(world);
		this.duration = duration;
		this.brew = brew;
		this.caster = caster;
		this.position = position;
		this.ritualised = ritualised;
		this.covenSize = covenSize;
		// The server box is 0.5 + radius wide, while the client resize below uses 1 + radius, so
		// the client box is 0.5 wider.
		this.func_70105_a(0.5f + radius, 0.1f);
		this.setRadius(radius);
		this.setColor(WitcheryBrewRegistry.INSTANCE.getBrewColor(brew));
	}

	@Override
	protected void func_70088_a()
	{
		field_70180_af.func_75682_a(WATCHER_RADIUS, Float.valueOf(0.0f));
		field_70180_af.func_75682_a(WATCHER_COLOR, Integer.valueOf(0xffffff));
	}
	
	public float getRadius()
	{
		return field_70180_af.func_111145_d(WATCHER_RADIUS);
	}
	
	private void setRadius(float radius)
	{
		field_70180_af.func_75692_b(WATCHER_RADIUS, radius);
	}
	
	public int getColor()
	{
		return field_70180_af.func_75679_c(WATCHER_COLOR);
	}
	
	private void setColor(int color)
	{
		field_70180_af.func_75692_b(WATCHER_COLOR, color);
	}

	@Override
	public void func_70071_h_()
	{
		// Both branches run only on ticks divisible by 5, such as 0, 5 and 10.
		if (this.field_70173_aa % 5 == 0)
        {
			if (field_70170_p.field_72995_K)
	        {
				int color = getColor();
				float width = 1.0f + getRadius();
				
				this.func_70105_a(width, 0.1f);
				
	        	// With radius 2, width is 3 and width squared is 9 candidate spots. Each is kept
	        	// only when nextBoolean is false, so about half appear.
	        	for (int i = 0; i < MathHelper.func_76141_d(width * width); i++)
	        	{
	        		if (!field_70170_p.field_73012_v.nextBoolean())
	        		{
		        		// Each offset lies in [-width/2, width/2), so particles cover the square
		        		// the client box spans.
		        		float x = width * (field_70170_p.field_73012_v.nextFloat() - 0.5f);
		        		float z = width * (field_70170_p.field_73012_v.nextFloat() - 0.5f);
		        		spawnParticles(x, z, color);
	        		}
	        	}
	        }
	
			// Runs on the server only, every 5th tick only.
			if (!field_70170_p.field_72995_K)
				onImpact();
        }
		
		// With duration 20 the pool dies on age 21, so its last application happens on tick 20.
		if (!field_70170_p.field_72995_K && (field_70173_aa > duration))
		{
			func_70106_y();
		}
	}
	
	private void spawnParticles(float x, float z, int color)
	{
		final int lifetime = 20;
		final float scale = 0.5f;
		
		AMParticleFactory.createParticle("arcane", field_70170_p, field_70165_t + x, field_70163_u, field_70161_v + z)
				.age(lifetime)
				.scale(scale)
				.color(color)
				.fade()
				.grow(-scale / lifetime)
				.floatUp(0.05f, 1.5f / lifetime);
	}

	private List<EntityLivingBase> getCollidedLiving()
	{
		// Uses field_70121_D, which the server sets only in the full constructor. Radius is not
		// saved, so a pool read back from a tag keeps whatever box and radius the world-only
		// constructor leaves.
		return field_70170_p.func_72872_a(EntityLivingBase.class, field_70121_D);
	}

	private void onImpact()
	{
		List<EntityLivingBase> hits = getCollidedLiving();

		for (EntityLivingBase e : hits)
		{
			// Motion and field_70172_ad are saved before applying and written back after, undoing
			// any change the brew makes to these four values. field_70172_ad is held at 0 while
			// the brew applies.
			double mx = e.field_70159_w;
			double my = e.field_70181_x;
			double mz = e.field_70179_y;
			int hrt = e.field_70172_ad;
			e.field_70172_ad = 0;
			// A fresh ModifiersEffect is built per target. caster can be null here when a load
			// found no player with the saved name.
			ModifiersEffect effect = new ModifiersEffect(1.0, 1.0, false, position, ritualised, covenSize, EntityUtil.playerOrFake(field_70170_p, caster));
			WitcheryBrewRegistry.INSTANCE.applyToEntity(field_70170_p, e, brew, effect);
			e.field_70159_w = mx;
			e.field_70181_x = my;
			e.field_70179_y = mz;
			e.field_70172_ad = hrt;
		}
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag)
	{
		brew = tag.func_74775_l(BREW_TAG);

		// An empty name means none was saved; otherwise the name is looked up in the world and can
		// still yield null.
		String name = tag.func_74779_i(CASTER_NAME);
		if (!name.equals(""))
			caster = field_70170_p.func_72924_a(name);

		// Position is stored as three float bit patterns. Any other length, including the empty
		// array when the key is absent, leaves position null.
		int[] pos = tag.func_74759_k(POSITION_TAG);
		if (pos.length == 3)
			position = new EntityPosition(Float.intBitsToFloat(pos[0]), Float.intBitsToFloat(pos[1]), Float.intBitsToFloat(pos[2]));

		ritualised = tag.func_74767_n(RITUALIZED_TAG);
		duration = tag.func_74762_e(DURATION_TAG);
		covenSize = tag.func_74762_e(COVEN_TAG);
	}
	
	@Override
	protected void func_70014_b(NBTTagCompound tag)
	{
		// Null fields are left out, which is why loading checks for an empty name and for an array
		// length of 3.
		if (brew != null)
			tag.func_74782_a(BREW_TAG, brew);
		if (caster != null)
			tag.func_74778_a(CASTER_NAME, caster.func_70005_c_());
		if (position != null)
			tag.func_74783_a(POSITION_TAG, new int[] { Float.floatToIntBits((float)position.x), Float.floatToIntBits((float)position.y), Float.floatToIntBits((float)position.z) });

		tag.func_74757_a(RITUALIZED_TAG, ritualised);
		tag.func_74768_a(DURATION_TAG, duration);
		tag.func_74768_a(COVEN_TAG, covenSize);
	}
}
