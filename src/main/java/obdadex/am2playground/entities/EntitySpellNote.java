/*
 * Carries a spell's queued notes and plays one every ten ticks while drifting, acting on nearby
 * entities each time a note plays. The casting constructor reads volume, damage and the metadata
 * of every Note modifier from the spell, and sets the lifespan to ten ticks per note. The dead
 * flag, shooter id and colour live in the DataWatcher slots registered in func_70088_a. Each
 * update first removes the entity if needed. Then, on a note tick, it plays the note and applies
 * effects where field_72995_K is false, or shows particles otherwise. Finally it advances the tick
 * count and the position.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.compat.witchery.PGWitcheryCompat;
import obdadex.am2playground.spell.modifiers.Note;
import obdadex.am2playground.utils.damageSource.DamageSourceSound;

import am2.AMCore;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.entity.DataWatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntitySpellNote extends Entity{
	private final ItemStack spell;
	private final float volume;
	private final float damage;
	private int lifespan;
	private final int maxLifespan;
	/**
	 * Ticks between notes. With three notes, maxLifespan is 3 * 10 = 30 and notes play at ticks 0,
	 * 10 and 20. Once the queue is empty, the note ends on the next update.
	 */
	private static final int delay = 10;
	/**
	 * Holds one metadata array per Note modifier, in spell order. The head is removed each time a
	 * note plays.
	 */
	private final List<byte[]> notes;
	/**
	 * Slot indices for the dead flag, the shooter entity id and the colour.
	 */
	private static final int DW_DEAD = 20;
	private static final int DW_SHOOTER = 21;
	private static final int DW_COLOR = 22;

	/**
	 * Gives no spell, zero volume and damage, and an empty queue. maxLifespan -1 tells isOld the
	 * age limit is off.
	 */
	public EntitySpellNote(World world) {
		super(world);
		func_70105_a(0.25F, 0.25F);
		this.notes = new LinkedList<byte[]>();
		this.spell = null;
		this.volume = 0;
		this.damage = 0;
		this.maxLifespan = -1;
		this.field_70145_X = true;
	}

	public EntitySpellNote(World world, EntityLivingBase caster, ItemStack spell) {
		super(world);
		func_70105_a(0.25F, 0.25F);
		this.spell = spell;
		// Starts at 2.75 and is adjusted by VELOCITY_ADDED modifiers.
		volume = (float) SpellUtils.instance.getModifiedDouble_Add(2.75D, spell, caster, null, world, 0,
				SpellModifiers.VELOCITY_ADDED);
		// Stays zero unless a DAMAGE modifier is present; otherwise it is 0.125 adjusted by DAMAGE
		// modifiers.
		damage = SpellUtils.instance.modifierIsPresent(SpellModifiers.DAMAGE, spell) ? (float) SpellUtils.instance
				.getModifiedDouble_Mul(0.125D, spell, caster, null, world, 0, SpellModifiers.DAMAGE) : 0;
		int noteIndex = 0;
		notes = new LinkedList<byte[]>();
		for (ISpellModifier modifier : SpellUtils.instance.getModifiersForStage(spell, 0)) {
			if (modifier instanceof Note) {
				// noteIndex counts only Note modifiers, so the n-th Note reads its own metadata
				// entry.
				this.notes.add(SpellUtils.instance.getModifierMetadataFromStack(spell, modifier, 0, noteIndex++));
			}
		}
		// An empty queue gives maxLifespan 0, so isOld is already true on the first update.
		if (notes.isEmpty()) {
			maxLifespan = 0;
		} else {
			maxLifespan = notes.size() * delay;
		}
		this.field_70145_X = true;
		// Replaces the default colour 16777215 with a random int from field_73012_v.
		setColor(world.field_73012_v.nextInt());
		setShootingEntity(caster);
	}

	@Override
	protected void func_70037_a(NBTTagCompound p_70037_1_) {
	}

	@Override
	protected void func_70014_b(NBTTagCompound p_70014_1_) {
	}

	@Override
	protected void func_70088_a() {
		field_70180_af.func_75682_a(DW_DEAD, Byte.valueOf((byte) 0));
		field_70180_af.func_75682_a(DW_SHOOTER, Integer.valueOf(0));
		field_70180_af.func_75682_a(DW_COLOR, Integer.valueOf(16777215));
	}

	private EntityLivingBase getShootingEntity() {
		Entity shooter = field_70170_p.func_73045_a(field_70180_af.func_75679_c(DW_SHOOTER));
		return shooter instanceof EntityLivingBase ? (EntityLivingBase) shooter : null;
	}

	public void setShootingEntity(EntityLivingBase entity) {
		// Writes only when field_72995_K is false. Readers resolve the stored id back to an entity
		// through getShootingEntity.
		if (!field_70170_p.field_72995_K) {
			field_70180_af.func_75692_b(DW_SHOOTER, Integer.valueOf(entity.func_145782_y()));
		}
	}

	public int getColor() {
		return field_70180_af.func_75679_c(DW_COLOR);
	}

	private void setColor(int color) {
		field_70180_af.func_75692_b(DW_COLOR, Integer.valueOf(color));
	}

	private boolean isOld() {
		return maxLifespan == -1 ? false : lifespan >= maxLifespan;
	}

	@Override
	public boolean func_70089_S() {
		// Reports dead if either the DW_DEAD byte or field_70128_L is set; func_70106_y sets both.
		return field_70180_af.func_75683_a(DW_DEAD) == 0 && !field_70128_L;
	}

	@Override
	public void func_70106_y() {
		field_70128_L = true;
		field_70180_af.func_75692_b(DW_DEAD, Byte.valueOf((byte) 1));
	}

	private boolean haveSound() {
		return notes == null || notes.isEmpty() || volume <= 0 ? false : true;
	}

	@Override
	public float func_70111_Y() {
		return 0;
	}

	@Override
	public float func_70053_R() {
		return 0.5f;
	}

	@Override
	public DataWatcher func_70096_w() {
		return super.func_70096_w();
	}

	@Override
	public void func_70071_h_() {
		// A dead note is removed on either side. Only where field_72995_K is false do age or an
		// empty queue also end it.
		if (!func_70089_S() || !field_70170_p.field_72995_K && (isOld() || !haveSound())) {
			func_70106_y();
			return;
		}
		// True at ticks 0, 10, 20 and so on.
		if (lifespan % delay == 0) {
			if (!field_70170_p.field_72995_K) {
				byte[] meta = notes.remove(0);
				// Volume gains up to 0.5 at random, and pitch is scaled by a random factor from
				// 0.95 up to 1.05.
				field_70170_p.func_72908_a(field_70165_t, field_70163_u, field_70161_v, Note.getInstrument(meta), volume
						+ field_70170_p.field_73012_v.nextFloat() * 0.5F, Note.getPitch(meta)
						* (0.95f + field_70170_p.field_73012_v.nextFloat() * 0.1f));
				// Candidates come from the bounding box widened by 16 on each axis and stretched
				// by the current motion.
				List<Entity> list = this.field_70170_p.func_72839_b(this, this.field_70121_D.func_72314_b(16F, 16F, 16F)
						.func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y));
				for (Entity target : list) {
					if (target.field_70128_L || !target.func_70067_L() || target.func_70028_i(getShootingEntity())) {
						continue;
					}
					// dragon parts forward the effect to the dragon itself
					if (target instanceof EntityDragonPart && ((EntityDragonPart) target).field_70259_a instanceof EntityLivingBase) {
						target = (EntityLivingBase) ((EntityDragonPart) target).field_70259_a;
					}
					if (target instanceof EntityLivingBase) {
						EntityLivingBase ent = (EntityLivingBase) target;
						// A reflecting target becomes the new shooter and takes no effect. Later
						// note ticks then skip it in the check above.
						if (ent.func_82165_m(BuffList.spellReflect.field_76415_H)) {
							setShootingEntity(ent);
							continue;
						}
						if (isDeaf(ent)) {
							continue;
						}
						((EntityLivingBase) target).func_70604_c(null);
					}
					if (target instanceof EntityLiving) {
						((EntityLiving) target).func_70624_b(null);
						((EntityLiving) target).field_70776_bF = this;
					}
					if (target instanceof EntityCreature) {
						((EntityCreature) target).func_70784_b(this);
					}
					// 0.0625 is 0.25 squared, so only a near touch deals damage, and only when
					// damage is positive.
					if (damage > 0 && this.func_70068_e(target) < 0.0625D) {
						onImpact(target);
					}
				}
			} else if (!AMCore.config.NoGFX()) {
				field_70170_p.func_72869_a("note", field_70165_t, field_70163_u, field_70161_v, 0, 0.02F,
						0D);
			}
		}
		// Runs on both sides on every surviving update, adding the motion fields to the position.
		++lifespan;
		field_70165_t += field_70159_w;
		field_70163_u += field_70181_x;
		field_70161_v += field_70179_y;
		this.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
	}

	/**
	 * Checks each compat module only when its mod is loaded; either one reporting deaf spares the
	 * target.
	 */
	private static boolean isDeaf(EntityLivingBase living) {
		if (PGCompat.bloodmagicLoaded) {
			if (PGBloodMagicCompat.isDeaf(living))
				return true;
		}
		if (PGCompat.witcheryLoaded) {
			if (PGWitcheryCompat.isDeaf(living))
				return true;
		}
		return false;
	}

	protected void onImpact(Entity target) {
		EntityLivingBase schoolShooter = getShootingEntity();
		// With no living shooter, the impact does nothing. Otherwise field_70172_ad is reset
		// before the attack and the target's motion is zeroed after it.
		if (schoolShooter != null) {
			target.field_70172_ad = 0;
			SpellHelper.instance.attackTargetSpecial(spell, target, new DamageSourceSound(schoolShooter), damage);
			target.field_70159_w = 0f;
			target.field_70181_x = 0f;
			target.field_70179_y = 0f;
		}
	}
}
