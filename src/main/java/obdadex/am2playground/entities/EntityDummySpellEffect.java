/*
 * A one-shot entity that applies a spell stage at its own position. Creation copies the caster's
 * position and rotation, and applyStackStage runs on the first tick with both caster and spell
 * set. On the server that tick moves the caster to the entity, applies the stage, puts the caster
 * back and kills the entity. A missing caster or spell makes the server kill it at once. Killing
 * it also kills a DummyEntityPlayer caster.
 */
package obdadex.am2playground.entities;

import am2.spell.SpellHelper;
import am2.utility.DummyEntityPlayer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityDummySpellEffect extends Entity
{
	private ItemStack spell;
	private EntityLivingBase caster;
	
	/**
	 * This slot is registered with a stack of Items.field_151034_e and overwritten only when
	 * setSpell gets a non-null stack.
	 */
	private final static int WATCHER_STACK = 22;
	
	public EntityDummySpellEffect(World world)
	{
		super(world);
	}
	
	public EntityDummySpellEffect(EntityLivingBase caster, ItemStack stage)
	{
		this(caster.field_70170_p);
		this.func_70105_a(0.01F, 0.01F);
		setCaster(caster);
		setSpell(stage);
	}
	
	@Override
	protected void func_70069_a(float distance) {}
	
	public void setCaster(EntityLivingBase c)
	{
		caster = c;
		this.func_70080_a(c.field_70165_t, c.field_70163_u, c.field_70161_v, c.field_70177_z, c.field_70125_A);
	}

	public void setSpell(ItemStack spellScroll)
	{
		spell = spellScroll;
		// A null stack leaves the slot untouched, while the null field still makes the next tick
		// end the entity.
		if(this.spell != null)
			this.func_70096_w().func_75692_b(WATCHER_STACK, spell);
	}

	@Override
	protected void func_70088_a()
	{
		this.func_70096_w().func_75682_a(WATCHER_STACK, new ItemStack(Items.field_151034_e));
	}
	
	@Override
	public void func_70071_h_()
	{
		if (caster == null)
		{
			if (!field_70170_p.field_72995_K)
				func_70106_y();
			return;
		}

		if (spell == null)
		{
			System.out.println("whyyy");
			if (!field_70170_p.field_72995_K)
				func_70106_y();
			return;
		}
		
		// The caster's position and rotation are stored here so they can be restored after the
		// stage is applied from this entity's spot.
		double tempX = caster.field_70165_t;
		double tempY = caster.field_70163_u;
		double tempZ = caster.field_70161_v;
		float tempYaw = caster.field_70177_z;
		float tempPitch = caster.field_70125_A;
		
		if (!field_70170_p.field_72995_K)
		{
			caster.func_70080_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, field_70177_z, field_70125_A);
		}
		
		// Runs on both sides. On the server, the caster now stands at this entity's position, and
		// field_70173_aa is passed as the last argument.
		SpellHelper.instance.applyStackStage(this.spell, caster, caster, field_70165_t, field_70163_u, field_70161_v, 0, field_70170_p, false, false, field_70173_aa);
		
		if(!field_70170_p.field_72995_K)
		{
			caster.func_70080_a(tempX, tempY, tempZ, tempYaw, tempPitch);
			func_70106_y();
		}
	}

	@Override
	public void func_70106_y()
	{
		// A DummyEntityPlayer caster is killed along with this entity, whichever path kills it.
		if(caster instanceof DummyEntityPlayer)
		{
			caster.func_70106_y();
		}
		super.func_70106_y();
	}

	@Override
	public void func_70030_z() {}

	@Override
	protected void func_70037_a(NBTTagCompound tagCompound) {}

	@Override
	protected void func_70014_b(NBTTagCompound tagCompound) {}
}
