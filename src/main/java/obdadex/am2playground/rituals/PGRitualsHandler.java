/*
 * Runs spell components cast as rituals: each component type is routed to a handler that checks
 * the ritual pattern through PGRituals and, if it matches, applies the ritual's effect. The two
 * "Before" entry points test the component type, and sometimes the world provider or a loaded
 * compat mod, in a fixed order. They return true as soon as a handler reports that its ritual was
 * performed, and false when nothing matched. Most handlers check their own preconditions, call
 * PGRituals, then branch on world.field_72995_K: when it is set they only spawn particles;
 * otherwise they change blocks, entities, items and sounds. The three potion rituals share
 * adjustPotion, which loads a potion's effects onto a throwaway pig, lets extra effects be added,
 * and writes the resulting set back into the stack.
 */
package obdadex.am2playground.rituals;

import WayofTime.alchemicalWizardry.ModItems;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.spell.components.CrossDimensionalIntervention;
import obdadex.am2playground.spell.components.NetherIntervention;
import obdadex.am2playground.spell.components.RandomDamage;
import obdadex.am2playground.spell.components.VoidDamage;
import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGLearnHelper;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGPlayerAuraHelper;
import obdadex.am2playground.utils.properties.MagicProperties;

import am2.RitualShapeHelper;
import am2.api.math.AMVector3;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffList;
import am2.entities.EntityThrownRock;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.AffinityData;
import am2.spell.components.BanishRain;
import am2.spell.components.Dispel;
import am2.spell.components.DivineIntervention;
import am2.spell.components.EnderIntervention;
import am2.spell.components.FallingStar;
import am2.spell.components.Heal;
import am2.spell.components.LifeTap;
import am2.spell.components.MagicDamage;
import am2.spell.components.ManaLink;
import am2.spell.components.Mark;
import am2.spell.components.TrueSight;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldProviderEnd;
import net.minecraft.world.WorldProviderHell;

import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

public class PGRitualsHandler
{
	/**
	 * Fourteen entity names tried in this order by the Blood Magic hellspawn branch, each prefixed
	 * with the "AWWayofTime" mod id and built on the Blood Magic altar as core; the first name
	 * whose ritual matches wins and the rest are not tried.
	 */
	private static final String bloodMagicSummons[] = {"AirElemental",
														"FireElemental",
														"WaterElemental",
														"EarthElemental",
														"ShadeElemental",
														"HolyElemental",
														"BileDemon",
														"BoulderFist",
														"FallenAngel",
														"IceDemon",
														"LowerGuardian",
														"Shade",
														"SmallEarthGolem",
														"WingedFireDemon"};
	
	//RITUALS
	public static boolean preformRitualEntityBefore(World w, ISpellComponent component, EntityLivingBase c, Entity t, ItemStack spell)
	{
		//TERICON
		if(component instanceof FallingStar && w.field_73011_w instanceof WorldProviderEnd && t instanceof EntityLivingBase)
		{
			// The End provider plus a living target is the only route into the meteor ritual; in
			// any other dimension a FallingStar cast on a player falls through to the player
			// checks below.
			return impactEvent(w, c, (EntityLivingBase)t);
		}
		// Only player targets can take the LifeTap, Mark and TrueSight rituals, because those
		// handlers change player-only data such as learned skills and MagicProperties.
		if (t instanceof EntityPlayer) //Ritual on player
		{
			EntityPlayer pt = ((EntityPlayer)t);
			//BREAKTHROUGH and mentality
			if(component instanceof LifeTap)
			{
				return breakthrough(w, pt);
			}
			//Ender Target
			if(component instanceof Mark)
			{
				return enderTarget(w, pt);
			}
					
	        // TrueSight is only routed to the Thaumcraft ritual when that mod is loaded, since
	        // chillingLook reads a potion from PGThaumcraftCompat.
	        if(PGCompat.thaumcraftLoaded)//thaumcraft-only rituals
	        {
				//Chilling look
				if(component instanceof TrueSight)
				{
					return chillingLook(w, pt);
				}
	        }
		}
		// False tells the caller that no ritual consumed this cast.
		return false;
	}

	/**
	 * Checks run from top to bottom and the first matching component decides the result, so the
	 * order matters: for example, the hourglass test comes before the LifeTap test, so any
	 * hourglass-shaped component is treated as a potion buff before awakeSpawner is considered.
	 */
	public static boolean preformRitualBlockBefore(World w, ISpellComponent component, EntityLivingBase c, int x, int y, int z, ItemStack spell)
	{
		//REALITY PATCH and mentality
		if((component instanceof ManaLink))
		{
			// ManaLink on a block tries to re-target an existing spawner; this is distinct from
			// LifeTap, which turns an inert spawner into a working one further down.
			return changeSpawner(w, x, y, z);
		}
		if(component instanceof DivineIntervention)
		{
			//Village summon
			return (summonRitual("villageCall", w, null, "Villager", BlocksCommonProxy.wizardChalk, x, y, z))
					||(summonRitual("villageCall", w, "arsmagica2", "MobMageVillager", BlocksCommonProxy.wizardChalk, x, y, z));
		}
		
		//ENDER
		if((component instanceof EnderIntervention) && w.field_73011_w instanceof WorldProviderHell)
		{
			//HellReapersSong
			if(hellReapersSong(w, x, y, z)
					||(summonRitualHellspawn(w, "arsmagica2", "hellCow", Blocks.field_150480_ab, x, y, z)))//ars-based summon
			{
				return true;
			}
			// When Blood Magic is not loaded this block is skipped and the method keeps testing
			// the remaining components, instead of returning false here.
			if(PGCompat.bloodmagicLoaded)//bloodMagic-based summon
			{
				for(String s:bloodMagicSummons)
				{
					if(summonRitualHellspawn(w, "AWWayofTime", s, PGBloodMagicCompat.blockAltar, x, y, z))
					{
						return true;
					}
				}
				return false;
			}
		}
		
		//FIRE
		if((component instanceof NetherIntervention) && w.field_73011_w instanceof WorldProviderEnd)
		{
			return originOfKnowledge(w, x, y, z);
		}
		
		//EARTH
		if((component instanceof CrossDimensionalIntervention))
		{
			// Short-circuit order: the Blood Magic ritual is tried first, and the Thaumcraft one
			// only if Blood Magic is absent or its ritual failed.
			return (PGCompat.bloodmagicLoaded && damnedMobilization(w, x, y, z))||(PGCompat.thaumcraftLoaded && eldritchMobilization(w, x, y, z));
		}
		if(component instanceof RandomDamage)
		{
			// Picks a random slot of the potion array and retries while the slot is empty, so the
			// chosen effect is always a non-null potion; it is then infused with duration 1200 and
			// amplifier 0.
			Potion p = null;
			while(p == null)
			{
				p = Potion.field_76425_a[w.field_73012_v.nextInt(Potion.field_76425_a.length)];
			}
			return potionInfusion(w, "random", new PotionEffect(p.field_76415_H, 1200, 0), x, y, z);
		}
		
		//EARTH FOR MAGIC-HELPING-COMPONENTS OR WATER FOR AFFINITY-FILL-COMPONENTS
		if(component instanceof Heal)
		{
			// Heal and MagicDamage infuse their potion with duration 0 and amplifier 0, and differ
			// only in the ritual tag and potion id.
			return potionInfusion(w, "heal", new PotionEffect(Potion.field_76432_h.field_76415_H, 0, 0), x, y, z);
		}
		if(component instanceof MagicDamage)
		{
			return potionInfusion(w, "harm", new PotionEffect(Potion.field_76433_i.field_76415_H, 0, 0), x, y, z);
		}
		if(component instanceof Dispel)
		{
			return potionInfusionClear(w, x, y, z);
		}
		
		//WATER
		if(!(component instanceof BanishRain) && component instanceof IRitualInteraction && ((IRitualInteraction)component).getRitualShape() == RitualShapeHelper.instance.hourglass)//All hourglass-enabled
		{
			return potionInfusionBuff(w, c, spell, component, x, y, z);
		}
		if(component instanceof LifeTap)
		{
			return awakeSpawner(w, x, y, z);
		}
		return false;
	}

	/**
	 * Only VoidDamage has an "after" ritual. It returns nothing, so its outcome cannot stop or
	 * replace the normal spell effect.
	 */
	public static void preformRitualBlockAfter(World w, ISpellComponent component, EntityLivingBase c, int x, int y, int z, ItemStack spell)
	{
		if(component instanceof VoidDamage)
		{
			tornSpace(w, x, y, z);
		}
	}
	
	//RITUALS TO PREFORM
	//SOULTRAP
	private static boolean isPhylactery(ItemStack stack)
	{
		// A valid key item is a crystal phylactery with func_77960_j equal to 3 and func_77942_o
		// true. The spawn class it holds must also be a key registered in
		// EntityList.field_75625_b, so a phylactery naming an unknown entity is rejected before
		// any block is changed.
		if (stack != null && (stack.func_77973_b() == ItemsCommonProxy.crystalPhylactery) && stack.func_77960_j() == 3 && (stack.func_77942_o()))
        {
            String clazz = ItemsCommonProxy.crystalPhylactery.getSpawnClass(stack);
            return EntityList.field_75625_b.containsKey(clazz);
        }
		return false;
	}
	
	/**
	 * preformRitualAndReturnKeyItem returns the matched phylactery, or null when the ritual around
	 * the inert spawner is not complete. A non-null result drives both sides: particles when the
	 * flag is set, and otherwise the block swap and spawner update.
	 */
	private static boolean awakeSpawner(World world, int blockX, int blockY, int blockZ)
	{
		ItemStack phylactery = PGRituals.preformRitualAndReturnKeyItem(PGRituals.getRitual("soultrapRevival"), world, blockX, blockY, blockZ, BlocksCommonProxy.inertSpawner, true, PGRitualsHandler::isPhylactery);
		if(phylactery == null){return false;}
		if(world.field_72995_K)
		{
			for (int i = 0; i < 15; i++)
			{
				AMParticleFactory.createParticle("ghost", world, blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d).randomOffset(1.5d, 1.0d, 1.5d).age(25 + world.field_73012_v.nextInt(11)).moveToPoint(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, 0.1d, 0.05d);
			}
			return true;
		}
		// The block is replaced before the tile entity is read, so the lookup below finds the
		// spawner that belongs to the new block.
		world.func_147465_d(blockX, blockY, blockZ, Blocks.field_150474_ac, 0, 3);
		String clazz = (ItemsCommonProxy.crystalPhylactery.getSpawnClass(phylactery));
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		// If no spawner tile entity is found, the block has still been replaced and the method
		// still returns true; the spawn class is simply not set.
		if((te instanceof TileEntityMobSpawner))
		{
			TileEntityMobSpawner spawner = (TileEntityMobSpawner)te;
			spawner.func_145881_a().func_98272_a(clazz);
			spawner.func_70296_d();
		}
		String sfx = "arsmagica2:misc.gateway.open";
		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
		
		return true;
	}
	
	/**
	 * Same flow as awakeSpawner, except that the core must already be the spawner block. No block
	 * is placed, only the spawn class is changed, and func_147471_g is called on the position
	 * instead of func_70296_d on the tile entity.
	 */
	private static boolean changeSpawner(World world, int blockX, int blockY, int blockZ)
	{
		ItemStack phylactery = PGRituals.preformRitualAndReturnKeyItem(PGRituals.getRitual("soultrapAlteration"), world, blockX, blockY, blockZ, Blocks.field_150474_ac, true, PGRitualsHandler::isPhylactery);
		if(phylactery == null){return false;}
		if(world.field_72995_K)
		{
			for (int i = 0; i < 15; i++)
			{
				AMParticleFactory.createParticle("ghost", world, blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d).randomOffset(1.5d, 1.0d, 1.5d).age(25 + world.field_73012_v.nextInt(11)).moveToPoint(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, 0.1d, 0.05d);
			}
			return true;
		}
		String clazz = (ItemsCommonProxy.crystalPhylactery.getSpawnClass(phylactery));
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		if((te instanceof TileEntityMobSpawner))
		{
			TileEntityMobSpawner spawner = (TileEntityMobSpawner)te;
			spawner.func_145881_a().func_98272_a(clazz);
			world.func_147471_g(blockX, blockY, blockZ);
		}
		String sfx = "arsmagica2:misc.gateway.open";
		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
		
		return true;
	}
	
	/**
	 * Guards run in this order: the block must be a brewing stand, it must hold at least one
	 * potion, and the ritual "potionInfusion_" plus the tag must match. For example, tag "heal"
	 * looks up "potionInfusion_heal". Failing any guard returns false before the ritual is checked
	 * or anything is consumed.
	 */
	private static boolean potionInfusion(World world, String ritualTag, PotionEffect pe, int blockX, int blockY, int blockZ)
	{
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		if(!(te instanceof TileEntityBrewingStand))
		{
			return false;
		}
		TileEntityBrewingStand brew = (TileEntityBrewingStand)te;
		if(hasNoPotion(brew))
		{
			return false;
		}
		if(!PGRituals.preformRitual(PGRituals.getRitual("potionInfusion_"+ritualTag), world, blockX, blockY, blockZ, Blocks.field_150382_bo, false))
		{
			return false;
		}
		if(world.field_72995_K)
		{
			for(int i = 0; i < 31; i++)
			{
				AMParticleFactory.createParticle("sparkle", world, blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d).randomOffset(1.5d, 1.0d, 1.5d).age(25 + world.field_73012_v.nextInt(11)).moveToPoint(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, 0.1d, 0.05d);
			}
			return true;
		}
		// Loops over every slot except the last, matching hasNoPotion. Each potion gets a fresh
		// pig that starts with only the given effect, so effects never leak between slots; the pig
		// is never added to the world.
		for(int i = 0; i < brew.func_70302_i_()-1;i++)
		{
			ItemStack potion = brew.func_70301_a(i);
			if(potion != null && potion.func_77973_b() instanceof ItemPotion)
			{
				EntityPig pig = new EntityPig(world);
				pig.field_70163_u = -255d;
				pig.func_70690_d(pe);
				adjustPotion(potion, pig);
			}
		}
		String sfx = "arsmagica2:misc.gateway.open";
		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
		return true;
	}
	
	/**
	 * Dispel counterpart of potionInfusion. It needs at least one potion with effects, meaning
	 * custom effects in NBT or a non-zero low nibble, and removes one effect from each potion in
	 * the stand.
	 */
	private static boolean potionInfusionClear(World world, int blockX, int blockY, int blockZ)
	{
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		if(!(te instanceof TileEntityBrewingStand))
		{
			return false;
		}
		TileEntityBrewingStand brew = (TileEntityBrewingStand)te;
		if(!hasEffectPotion(brew))
		{
			return false;
		}
		if(!PGRituals.preformRitual(PGRituals.getRitual("potionInfusion_clear"), world, blockX, blockY, blockZ, Blocks.field_150382_bo, false))
		{
			return false;
		}
		if(world.field_72995_K)
		{
			for(int i = 0; i < 31; i++)
			{
				AMParticleFactory.createParticle("sparkle", world, blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d).randomOffset(1.5d, 1.0d, 1.5d).age(25 + world.field_73012_v.nextInt(11)).moveToPoint(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, 0.1d, 0.05d);
			}
			return true;
		}
		for(int i = 0; i < brew.func_70302_i_()-1;i++)
		{
			ItemStack potion = brew.func_70301_a(i);
			if(potion != null && potion.func_77973_b() instanceof ItemPotion)
			{
				EntityPig pig = new EntityPig(world);
				pig.field_70163_u = -255d;
				// The skip variant drops the first effect read back from the holder. For example,
				// a potion with custom effects A and B keeps only B, while a potion with a single
				// effect ends up with none.
				adjustPotionSkip(potion, pig);
			}
		}
		String sfx = "arsmagica2:misc.gateway.open";
		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
		return true;
	}
	
	/**
	 * Unlike the other infusions, the ritual definition comes from the component itself rather
	 * than from a named tag, and the component's own entity effect decides what is added.
	 */
	private static boolean potionInfusionBuff(World world, EntityLivingBase caster, ItemStack spell, ISpellComponent component, int blockX, int blockY, int blockZ)
	{
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		if(!(te instanceof TileEntityBrewingStand))
		{
			return false;
		}
		TileEntityBrewingStand brew = (TileEntityBrewingStand)te;
		if(hasNoPotion(brew))
		{
			return false;
		}
		if(!PGRituals.preformRitual(PGRituals.getRitual((IRitualInteraction)component), world, blockX, blockY, blockZ, Blocks.field_150382_bo, false))
		{
			return false;
		}
		if(world.field_72995_K)
		{
			for(int i = 0; i < 31; i++)
			{
				AMParticleFactory.createParticle("sparkle", world, blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d).randomOffset(1.5d, 1.0d, 1.5d).age(25 + world.field_73012_v.nextInt(11)).moveToPoint(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, 0.1d, 0.05d);
			}
			return true;
		}
		for(int i = 0; i < brew.func_70302_i_()-1;i++)
		{
			ItemStack potion = brew.func_70301_a(i);
			if(potion != null && potion.func_77973_b() instanceof ItemPotion)
			{
				EntityPig pig = new EntityPig(world);
				pig.field_70163_u = -255d;
				// The caster and spell are passed through so the component can apply its effect to
				// the pig as if the spell hit it.
				adjustPotion(potion, spell, component, caster, pig);
			}
		}
		String sfx = "arsmagica2:misc.gateway.open";
		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
		return true;
	}
	
	/**
	 * Clears with skipFirst set and no component, so nothing is added before the first effect is
	 * discarded.
	 */
	private static void adjustPotionSkip(ItemStack potion, EntityLivingBase effectHolder)
	{
		adjustPotion(potion, null, null, null, effectHolder, true);
	}
	
	/**
	 * Infusion with only the effects already on the holder (set by the caller) plus the potion's
	 * own.
	 */
	private static void adjustPotion(ItemStack potion, EntityLivingBase effectHolder)
	{
		adjustPotion(potion, null, null, null, effectHolder, false);
	}
	
	/**
	 * Buff path: the component applies its effect to the holder inside the six-argument overload.
	 */
	private static void adjustPotion(ItemStack potion, ItemStack spell, ISpellComponent component, EntityLivingBase caster, EntityLivingBase effectHolder)
	{
		adjustPotion(potion, spell, component, caster, effectHolder, false);
	}
	
	/**
	 * Merges the potion's current effects, the holder's preset effects and an optional component
	 * effect on one holder entity, then encodes the result back into the stack. A single effect
	 * that matches a vanilla potion is stored only in the value passed to func_77964_b; anything
	 * else is written as a CustomPotionEffects list.
	 */
	private static void adjustPotion(ItemStack potion, ItemStack spell, ISpellComponent component, EntityLivingBase caster, EntityLivingBase effectHolder, boolean skipFirst)
	{
		// Bit 14 (16384) of the value marks a splash potion; it is read first because the value is
		// rewritten at the end with only this bit, bit 13 (8192) and effectID kept.
		boolean isSplash = (((potion.func_77960_j() >> 14) & 1)) == 1;
		NBTTagCompound tag = potion.func_77978_p();
		// A tag is attached up front so the later removals and the list write, including
		// func_77978_p() at the display cleanup, never hit a null tag.
		if(tag == null)
		{
			tag = new NBTTagCompound();
			potion.func_77982_d(tag);
		}
		//Apply vanilla effects(minecraft support brewing after spawning)
		List <PotionEffect> l = (ArrayList<PotionEffect>)Items.field_151068_bn.func_77832_l(potion);
		if(l != null && l.size() > 0)
		{
			for(PotionEffect pe:l)
			{
				effectHolder.func_70690_d(pe);
			}
		}
		NBTTagList list = new NBTTagList();
		if(component != null)
		{
			// Applying the component to the holder is how a spell component's effect is captured
			// as a potion effect; caster must be non-null whenever a component is given, because
			// its world is read here.
			component.applyEffectEntity(spell, caster.field_70170_p, caster, effectHolder);//raw way to make pig-effect :C
		}
		// Effects are copied into a new list so the order used for "first effect" is fixed for the
		// rest of the method.
		List<PotionEffect> effects = Lists.newArrayList(effectHolder.func_70651_bq());
		int effectID;
		// Nothing left, or only the effect about to be skipped: custom effects are removed and
		// effectID stays 0, so the stack becomes the plain 8192 or 16384 value.
		if(effects.size() == 0 || (effects.size() == 1 && skipFirst))
		{
			tag.func_82580_o("CustomPotionEffects");
			effectID = 0;
		}else{//Optimisation-check
			effectID = getMetaByPotion(effects.get(0).func_76456_a());
			// Compact form: one effect that getMetaByPotion finds and whose amplifier is 0 or 1.
			// Bit 5 records amplifier 1 and bit 6 a duration above 1200. For example, meta 5 with
			// amplifier 1 and duration 2400 gives 5 | 32 | 64 = 101, and the final value is 8192 +
			// 101 = 8293.
			if(effects.size() == 1 && effectID > 0 && effects.get(0).func_76458_c() < 2)
			{
				tag.func_82580_o("CustomPotionEffects");
				if(effects.get(0).func_76458_c() > 0)
					effectID |= 1 << 5;
				if(effects.get(0).func_76459_b() > 1200)
					effectID |= 1 << 6;
			}else{
				// Captured before the loop because the loop clears skipFirst; without it the
				// nibble below would come from the skipped effect.
				int firstKept = skipFirst ? 1 : 0;
				for(PotionEffect pe:effects)
				{
					if(skipFirst)
					{
						skipFirst = false;
						continue;
					}
					list.func_74742_a(pe.func_82719_a(new NBTTagCompound()));
				}
				tag.func_74782_a("CustomPotionEffects", list);
				// The low four bits of the first stored effect id set the damage nibble. For example, id
				// 20 gives 20 & 15 = 4.
				effectID = effects.get(firstKept).func_76456_a() & 15;
			}
			
		}
		// Only the splash bit survives from the old value; every other bit is rebuilt from
		// effectID.
		potion.func_77964_b((isSplash ? 16384 : 8192)+effectID);
		// A display name still containing ".postfix" means no translation exists for this effect
		// mix, so a fallback name is built from a generic prefix and the first effect's translated
		// name.
		if(effects.size() > 0 && !potion.func_82837_s() && potion.func_82833_r().contains(".postfix"))
		{
			AM2PG.LOG.warn("Some potion translation are missing. Inform mod author or make a custom resource-pack with your own translation for "+potion.func_82833_r()+". Now i'm going to fake some namings...");
			potion.func_151001_c(StatCollector.func_74838_a("am2pg.potionnamemissing")+" "+StatCollector.func_74838_a(effects.get(0).func_76453_d()));
		}else if(potion.func_82837_s() && potion.func_82833_r().contains(StatCollector.func_74838_a("am2pg.potionnamemissing")))
		{
			// When an earlier fallback name is present, the "display" compound is removed so the
			// stack goes back to its normal name.
			potion.func_77978_p().func_82580_o("display");
		}
	}
	
	//Finds the vanilla potion meta (1-15) whose effects contain the given potion id, 0 if none
	private static int getMetaByPotion(int id)
	{
		// Scans from meta 1 to 15 in ascending order and returns the first match, so a potion id
		// shared by several metas maps to the lowest one.
		for(int i = 1; i < 16;i++)
        {
			List<PotionEffect> list = getEffects(8192+i);
			if(list != null)
			{
				for (PotionEffect pe:list)
				{
					if (pe.func_76456_a() == id)
					{
						return i;
					}
				}
			}
		}
		return 0;
	}
	
	/**
     * returns the effects of the vanilla potion with the given damage value
     */
    private static List<PotionEffect> getEffects(int ID)
    {
        // Effects of the vanilla potion with this value, read from the potion item; may be null,
        // which getMetaByPotion checks.
        return Items.field_151068_bn.func_77834_f(ID);
    }
	
	/**
	 * Scans the same slots as the infusion loops, every slot except the last, and reports true
	 * when none holds a potion item.
	 */
	private static boolean hasNoPotion(TileEntityBrewingStand brew)
	{
		for(int i = 0;i < brew.func_70302_i_()-1;i++)
		{
			ItemStack sus = brew.func_70301_a(i);
			if(sus != null && sus.func_77973_b() instanceof ItemPotion)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A potion counts as having effects if its tag has CustomPotionEffects or the low four bits of
	 * func_77960_j are non-zero; water-bottle-like stacks with value 0 and no custom list do not
	 * count.
	 */
	private static boolean hasEffectPotion(TileEntityBrewingStand brew)
	{
		for(int i = 0;i < brew.func_70302_i_()-1;i++)
		{
			ItemStack sus = brew.func_70301_a(i);
			if(sus != null && sus.func_77973_b() instanceof ItemPotion && ((sus.func_77978_p() != null && sus.func_77978_p().func_74764_b("CustomPotionEffects")) || (sus.func_77960_j()&15) > 0))
			{
				return true;
			}
		}
		return false;
	}
	//TERICON
	private static boolean impactEvent(World world, EntityLivingBase caster, EntityLivingBase target)
	{
		// The ritual is centred on the target's floored coordinates with no core block. The five
		// effects are applied on both sides before the field_72995_K split, with duration 20*60 =
		// 1200, amplifier 4 for the first and 66 for the other four.
		if(!PGRituals.preformRitual(PGRituals.getRitual("impactEvent"), world, MathHelper.func_76128_c(target.field_70165_t), MathHelper.func_76128_c(target.field_70163_u), MathHelper.func_76128_c(target.field_70161_v), null, true))
		{
			return false;
		}
		int time = 20*60;
		target.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, time, 4, true));
		target.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, time, 66, true));
		target.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, time, 66, true));
		target.func_70690_d(new PotionEffect(Potion.field_76419_f.field_76415_H, time, 66, true));
		target.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, time, 66, true));
		EntityThrownRock meteor = new EntityThrownRock(world);
        // The meteor starts at height 255 straight above the target and is given the target's
        // position as its goal; it is only added to the world when field_72995_K is false.
        meteor.func_70107_b(target.field_70165_t, 255d, target.field_70161_v);
        meteor.setMoonstoneMeteor();
        meteor.setMoonstoneMeteorTarget(new AMVector3(target));
        if(!world.field_72995_K)
        	world.func_72838_d(meteor);
        if(!world.field_72995_K)
        {
    		String sfx = "arsmagica2:misc.gateway.open";
    		world.func_72908_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
    		return true;
        }
		// This code only runs when field_72995_K is set, because the other side returned just
		// above, so the chat message and rock particles are shown there only.
		if(caster instanceof EntityPlayer)
		{
			((EntityPlayer)caster).func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.meteorite")));
		}
        for(int i = 0; i < 31; i++)
        {
            AMParticleFactory.createParticle("rock", world, target.field_70165_t, target.field_70163_u + target.func_70047_e() + 0.5d, target.field_70161_v).randomOffset(0.5d, 0.25d, 0.5d).age(25 + world.field_73012_v.nextInt(11)).scale(0.5f).color(0.5f, 0.5f, 0.65f).applyGravity().fade();
        }
        return true;
	}
	//WATER
	private static boolean breakthrough(World world, EntityPlayer caster)
	{
        // Runs at most once per player: the caster must know etheriumInjection and must not yet
        // know etheriumChannels, which this ritual then teaches.
        if(!PGLearnHelper.isSkillKnown(caster, PGSpells.etheriumInjection) || PGLearnHelper.isSkillKnown(caster, PGSpells.etheriumChannels))
			return false;
        if(!PGRituals.preformRitual(PGRituals.getRitual("breakthrough"), world, MathHelper.func_76128_c(caster.field_70165_t), MathHelper.func_76128_c(caster.field_70163_u), MathHelper.func_76128_c(caster.field_70161_v), BlocksCommonProxy.liquidEssence, true))
		{
			return false;
		}
        // The skill is learned before the field_72995_K split, so both sides update it; the eight
        // effects below all last 1200 ticks with the amplifiers shown.
        PGLearnHelper.learnSkill(caster, PGSpells.etheriumChannels);
        caster.func_70606_j(4f);
		int time = 20*60;
		caster.func_70690_d(new PotionEffect(Potion.field_82731_v.field_76415_H, time, 4, true));
		caster.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, time, 4, true));
		caster.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, time, 0, true));
		caster.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, time, 0, true));
		caster.func_70690_d(new PotionEffect(Potion.field_76438_s.field_76415_H, time, 4, true));
		caster.func_70690_d(new PotionEffect(BuffList.silence.field_76415_H, time, 0, true));
		caster.func_70690_d(new PotionEffect(BuffList.trueSight.field_76415_H, time, 0, true));
		caster.func_70690_d(new PotionEffect(BuffList.legendaryManaPotion.field_76415_H, time, 0, true));
		MagicProperties mp = MagicProperties.get(caster);
		// MagicProperties can be null, in which case the aura flag and setAALs are skipped but the
		// ritual still counts as performed.
		if(mp != null)
		{
			mp.isAAL = true;
			PGPlayerAuraHelper.setAALs(caster);
		}
		if(!world.field_72995_K)
        {
			String sfx = "arsmagica2:mob.lifeguardian.summon";
			world.func_72908_a(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
			return true;
        }
		caster.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.awakenRitual")));
		caster.func_70057_ab();
		for(int i = 0; i < 47; i++)
        {
        	AMParticleFactory.createParticle("lens_flare", world, caster.field_70165_t, caster.field_70163_u, caster.field_70161_v).randomOffset(1.0d, 0.25d, 1.0d).age(25 + world.field_73012_v.nextInt(10)).scale(0.5f).floatUp(0.1f, 0.1f);
        }
		
        return true;
	}
	//ENDER
	private static boolean enderTarget(World world, EntityPlayer caster)
	{
        // Centred on the caster's floored position with no core block. On success it sets
        // isEnderPosLocked and stores the caster's current position as the last ground position on
        // both sides.
        if(!PGRituals.preformRitual(PGRituals.getRitual("target"), world, MathHelper.func_76128_c(caster.field_70165_t), MathHelper.func_76128_c(caster.field_70163_u), MathHelper.func_76128_c(caster.field_70161_v), null, true))
		{
			return false;
		}
        MagicProperties.get(caster).isEnderPosLocked = true;
        AffinityData.For(caster).setLastGroundPosition(new AMVector3(caster));
        if(!world.field_72995_K)
        {
			String sfx = "arsmagica2:spell.rune.cast";
			world.func_72908_a(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
			return true;
        }
		caster.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.enderAffinityMark")));
		caster.func_70057_ab();
		for(int i = 0; i < 23; i++)
        {
			AMParticleFactory.createParticle("symbols", world, caster.field_70165_t, caster.field_70163_u + 0.25d, caster.field_70161_v).randomOffset(0.25d, 0.25d, 0.25d).age(25 + world.field_73012_v.nextInt(10)).scale(0.25f).moveToPoint(caster.field_70165_t, caster.field_70163_u + 0.25d, caster.field_70161_v, 0.1d, 0.05d);
        }
		
        return true;
	}
	
	//mentality
	private static boolean chillingLook(World world, EntityPlayer caster)
	{
        // Converts an active TrueSight into DeathGaze. The default duration is 20*60*5 = 6000; an
        // existing TrueSight passes on its amplifier and the longer of the two durations. For
        // example, TrueSight at 9000 ticks with amplifier 1 gives DeathGaze at 9000 and amplifier
        // 1, while 3000 ticks gives 6000.
        if(!PGRituals.preformRitual(PGRituals.getRitual("chillingLook"), world, MathHelper.func_76128_c(caster.field_70165_t), MathHelper.func_76128_c(caster.field_70163_u), MathHelper.func_76128_c(caster.field_70161_v), null, true))
		{
			return false;
		}
        int power = 0;
        int duration = 20*60*5;
        if(caster.func_82165_m(BuffList.trueSight.field_76415_H))
        {
        	PotionEffect original = caster.func_70660_b(BuffList.trueSight);
        	power = original.func_76458_c();
        	duration = Math.max(duration, original.func_76459_b());
        	caster.func_82170_o(BuffList.trueSight.field_76415_H);
        }
        caster.func_82170_o(Potion.field_76440_q.field_76415_H);
        PGMiscHelper.tryApplyModPotion(caster, PGThaumcraftCompat.getPotionDeathGaze(), duration, power, "Thaumcraft", "DeathGaze");
        if(!world.field_72995_K)
        {
			String sfx = "arsmagica2:spell.rune.cast";
			world.func_72908_a(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
			return true;
        }
		caster.func_70057_ab();
		for(int i = 0; i < 23; i++)
		{
	        AMParticleFactory.createParticle("arcane", world, caster.field_70165_t, caster.field_70163_u + caster.func_70047_e(), caster.field_70161_v).randomOffset(0.25d, 0.25d, 0.25d).age(25 + world.field_73012_v.nextInt(10)).scale(0.25f).orbitPosition(caster.field_70165_t, caster.field_70163_u + caster.func_70047_e(), caster.field_70161_v, 0.1d, 0.5d);
        }
        
        return true;
	}
	
	//HELLFIRE
	private static boolean hellReapersSong(World world, int blockX, int blockY, int blockZ)
	{
		// The core is Blocks.field_150467_bQ. On success a copy of the hell scythe item is dropped
		// 1.5 blocks above the core when field_72995_K is false.
		if(!PGRituals.preformRitual(PGRituals.getRitual("hellReapersSong"), world, blockX, blockY, blockZ, Blocks.field_150467_bQ, false))
		{
			return false;
		}
        if(!world.field_72995_K)
        {
        	summonEI(world, PGItems.hellScytheInstance.func_77946_l(), blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d);
        	String sfx = "arsmagica2:spell.summon.scary";
			world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
			return true;
        }
        for(int i = 0; i < 23; i++)
        {
        	AMParticleFactory.createParticle("ghost", world, blockX + 0.5d, blockY + 1.125d, blockZ + 0.5d)
        	.randomOffset(0.0d, 0.5d, 0.0d)
        	.age(25 + world.field_73012_v.nextInt(10))
        	.scale(0.15f)
        	.color(0.7f, 0.2f, 0.2f)
        	.orbitPosition(blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d, 0.1d, 1.25d);
        }
        return true;
	}
	
	//SUMMONS
	private static boolean summonRitual(String callType, World world, String MODID, String clas, Block core, int blockX, int blockY, int blockZ)
	{
		// The ritual key is callType, an underscore, then the camel-cased entity name. The entity
		// name is the bare clas when MODID is null, otherwise MODID plus "." plus clas, for
		// example "AWWayofTime.AirElemental".
		if(!PGRituals.preformRitual(PGRituals.getRitual(callType+"_"+PGMiscHelper.toCamelCase(clas)), world, blockX, blockY, blockZ, core, false))
		{
			return false;
		}
        if(!world.field_72995_K)
        {
        	Entity summon = EntityList.func_75620_a((MODID == null ? "" : MODID+".")+clas, world);
        	summon.func_70107_b(blockX+0.5d, blockY+1.5d, blockZ+0.5d);
        	world.func_72838_d(summon);
        	String sfx = "arsmagica2:spell.summon.scary";
    		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
    		return true;
        }
        for(int i = 0; i < 23; i++)
        {
        	AMParticleFactory.createParticle("ghost", world, blockX + 0.5d, blockY + 1.125d, blockZ + 0.5d)
        	.randomOffset(0.0d, 0.5d, 0.0d)
        	.age(25 + world.field_73012_v.nextInt(10))
        	.scale(0.25f)
        	.color(0.7f, 0.2f, 0.2f)
        	.moveToPoint(blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d, -0.1d, 0.0d)
        	.fade();
        }
        return true;
	}
	
	//HELLSPAWN
	private static boolean summonRitualHellspawn(World world, String MODID, String clas, Block core, int blockX, int blockY, int blockZ)
	{
		// Same as summonRitual with callType "hellspawnCall"; the callers pass the fire block or
		// the Blood Magic altar as core.
		return summonRitual("hellspawnCall", world, MODID, clas, core, blockX, blockY, blockZ);
	}
	
	//FIRE
	private static boolean originOfKnowledge(World world, int blockX, int blockY, int blockZ)
	{
		// Only reached from the End with NetherIntervention; it drops a copy of the grimoire
		// instance above the Blocks.field_150381_bn core.
		if(!PGRituals.preformRitual(PGRituals.getRitual("originOfKnowledge"), world, blockX, blockY, blockZ, Blocks.field_150381_bn, false))
		{
			return false;
		}
        if(!world.field_72995_K)
        {
			summonEI(world, PGItems.grimoireInstance.func_77946_l(), blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d);
			String sfx = "arsmagica2:spell.summon.light";
			world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
			return true;
        }
        for(int i = 0; i < 23; i++)
        {
        	AMParticleFactory.createParticle("arcane", world, blockX + 0.5d, blockY + 1.125d, blockZ + 0.5d)
        	.randomOffset(0.0d, 0.5d, 0.0d)
        	.age(25 + world.field_73012_v.nextInt(10))
        	.scale(0.25f)
        	.orbitPosition(blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d, 0.1d, 1.25d);
        }
        return true;
	}
	
	//EARTH
	private static boolean damnedMobilization(World world, int blockX, int blockY, int blockZ)
	{
		// The Blood Magic altar is the core. Outside peaceful difficulty a demon portal entity is
		// spawned; on peaceful, four item stacks are dropped instead.
		if(!PGRituals.preformRitual(PGRituals.getRitual("damnedMobilization"), world, blockX, blockY, blockZ, PGBloodMagicCompat.blockAltar, true))
		{
			return false;
		}
		if(world.field_72995_K)
		{
			for(int i = 0; i < 23; i++)
			{
				AMParticleFactory.createParticle("ghost", world, blockX + 0.5d, blockY + 1.125d, blockZ + 0.5d)
				.randomOffset(0.0d, 0.5d, 0.0d)
				.age(25 + world.field_73012_v.nextInt(10))
				.scale(0.25f)
				.color(0.7f, 0.2f, 0.2f)
				.moveToPoint(blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d, -0.1d, 0.0d)
				.fade();
			}
			return true;
		}
		if(world.field_73013_u != EnumDifficulty.PEACEFUL)
		{
			Entity portal = new EntityPortalDemon(world);
			portal.func_70107_b(blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d);
			world.func_72838_d(portal);
			return true;
		}else{
			
			// Peaceful rewards: the white orb with its stack size forced to 5, five base items of
			// meta 28, four of meta 29, and three whose meta is 28 or 29 at random, since
			// nextInt(2) returns 0 or 1.
			ItemStack[] ss = new ItemStack[]{PGItems.whiteOrbBloodBoss.func_77946_l(),
											new ItemStack(ModItems.baseItems, 5, 28),
											new ItemStack(ModItems.baseItems, 4, 29),
											new ItemStack(ModItems.baseItems, 3, 28+world.field_73012_v.nextInt(2))};
			ss[0].field_77994_a = 5;
			for(ItemStack s: ss)
			{
				summonEI(world, s, blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d);
			}
			String sfx = "arsmagica2:spell.summon.scary";
    		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
			return true;
		}
	}
	
	/**
	 * Thaumcraft version of damnedMobilization, with an eldritch block as core. It spawns the
	 * compat crimson portal, or on peaceful drops eldritch object meta 3 plus three random crimson
	 * rewards.
	 */
	private static boolean eldritchMobilization(World world, int blockX, int blockY, int blockZ)
	{
		if(!PGRituals.preformRitual(PGRituals.getRitual("eldritchMobilization"), world, blockX, blockY, blockZ, ConfigBlocks.blockEldritch, true))
		{
			return false;
		}
		if(world.field_72995_K)
		{
			for(int i = 0; i < 23; i++)
			{
				AMParticleFactory.createParticle("ghost", world, blockX + 0.5d, blockY + 1.125d, blockZ + 0.5d)
				.randomOffset(0.0d, 0.5d, 0.0d)
				.age(25 + world.field_73012_v.nextInt(10))
				.scale(0.25f)
				.color(0.6f, 0.1f, 0.6f)
				.orbitPosition(blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d, 0.1d, 1.25d);
			}
			return true;
		}
		if(world.field_73013_u != EnumDifficulty.PEACEFUL)
		{
			Entity portal = PGThaumcraftCompat.getCrimsonPortal(world);
			portal.func_70107_b(blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d);
			world.func_72838_d(portal);
			return true;
		}else{
			
			ItemStack[] ss = new ItemStack[]{new ItemStack(ConfigItems.itemEldritchObject, 1, 3), 
											PGThaumcraftCompat.getCrimsonReward(world.field_73012_v),
											PGThaumcraftCompat.getCrimsonReward(world.field_73012_v),
											PGThaumcraftCompat.getCrimsonReward(world.field_73012_v)};
			for(ItemStack s: ss)
			{
				summonEI(world, s, blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d);
			}
			String sfx = "arsmagica2:spell.summon.scary";
    		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
			return true;
		}
	}
	
	/**
	 * Reached only through preformRitualBlockAfter. Bedrock-style core Blocks.field_150357_h; on
	 * success a void paradox resource is dropped with the enchantment field_77342_w added at level
	 * -42, as written.
	 */
	private static void tornSpace(World world, int blockX, int blockY, int blockZ)
	{
		if(!PGRituals.preformRitual(PGRituals.getRitual("tornSpace"), world, blockX, blockY, blockZ, Blocks.field_150357_h, true))
		{
			return;
		}
		if(world.field_72995_K)
		{
			for(int i = 0; i < 47; i++)
			{
				AMParticleFactory.createParticle("pulse", world, blockX + 0.5d, blockY + 0.5d, blockZ + 0.0d)
				.randomOffset(1.0d, 0.5d, 1.0d)
				.age(30)
				.scale(0.5f)
				.color(0.0f, 0.0f, 0.0f, 0.5f)
				.floatUp(0.25f, 0.0f)
				.fade();
			}
			return;
		}
		ItemStack result = PGItems.resource(ItemResource.Types.voidParadox);
		result.func_77966_a(Enchantment.field_77342_w, -42);
		summonEI(world, result, blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d);
		String sfx = "arsmagica2:misc.gateway.open";
		world.func_72908_a(blockX + 0.5d, blockY + 0.5d, blockZ + 0.5d, sfx, 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
	}
	
	/**
	 * Wraps the stack in an item entity at the exact point and resets field_145804_b and the three
	 * field_7015x motion fields to 0 before spawning, so callers only choose the stack and
	 * position.
	 */
	private static void summonEI(World world, ItemStack s, double x, double y, double z)
	{
		EntityItem ei = new EntityItem(world, x, y, z, s);
		ei.field_145804_b = 0;
		ei.field_70159_w = 0;
		ei.field_70181_x = 0;
		ei.field_70179_y = 0;
		world.func_72838_d(ei);
	}
}
