/*
 * Implements a spell component that gives a living target Thaumcraft's warp-ward potion. Its
 * duration is scaled by modifiers and armor, and it is extended when an hourglass ritual with bath
 * salts surrounds the target. For player targets it also lowers temporary and sticky warp by a
 * healing-based amount, sometimes grants discovered aspects in proportion to the warp removed, and
 * rolls short debuffs whose odds fall as healing grows. The effects run only while the world's
 * field_72995_K flag is clear.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.RitualShapeHelper;
import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffEffectClarity;
import am2.buffs.BuffList;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.lib.network.PacketHandler;
import thaumcraft.common.lib.network.playerdata.PacketAspectPool;
import thaumcraft.common.lib.potions.PotionWarpWard;
import thaumcraft.common.lib.research.ResearchManager;

public class Insight extends AbstractComponent implements IRitualInteraction<Insight>{
    public Insight(int id) 
    {
        super("Insight", id, 1200f, Float.MAX_VALUE, 0.05f, EnumSet.of(Affinity.ARCANE, Affinity.LIFE), 
        		new Object[] { new ItemStack(ConfigItems.itemBucketPure), new ItemStack(ConfigBlocks.blockCustomPlant, 1, 4), new ItemStack(BlocksCommonProxy.aum), "E:"+PowerTypes.LIGHT.ID(), 250 });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
    	// Non-living targets report failure; when the flag is set the effect is skipped but
    	// success is still returned.
    	if(!(target instanceof EntityLivingBase)) return false;
		if(world.field_72995_K) return true;
		int duration = 600;
		duration = SpellUtils.instance.getModifiedInt_Mul(duration, stack, caster, target, world, 0, SpellModifiers.DURATION);
		duration = SpellUtils.instance.modifyDurationBasedOnArmor(caster, duration);
		
		int x = (int)Math.floor(target.field_70165_t);
		int y = (int)Math.floor(target.field_70163_u);
		int z = (int)Math.floor(target.field_70161_v);
		
		int buffPowers = SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, stack);
		if (RitualShapeHelper.instance.checkForRitual(this, world, x, y, z) != null){
			// A ritual adds 3600 ticks for each buff-power level plus one; e.g. 600 with no
			// BUFF_POWER becomes 4200. The reagents are then consumed.
			duration += 3600*(buffPowers + 1);
			RitualShapeHelper.instance.consumeRitualReagents(this, world, x, y, z);
		}
		
		buff((EntityLivingBase)target, duration, buffPowers);

		if(target instanceof EntityPlayer) {
			// healPower takes the caster's modified damage of 1, adds one, multiplies by the
			// HEALING modifier's additive value and floors the result.
			int healPower = (int) Math.floor(((float)(SpellUtils.instance.modifyDamage(caster, 1) + 1)) * SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.HEALING, stack, caster, target, world));
			EntityPlayer p = (EntityPlayer)target;
			String n = p.func_70005_c_();
			int temp = Thaumcraft.proxy.playerKnowledge.getWarpTemp(n);
			int sticky = Thaumcraft.proxy.playerKnowledge.getWarpSticky(n);
			Thaumcraft.proxy.playerKnowledge.addWarpTemp(n, -3 * healPower);
			Thaumcraft.proxy.playerKnowledge.addWarpSticky(n, -healPower);
			// total counts the warp actually removed, read back after the calls rather than taken
			// from the requested amounts, with sticky warp weighted three times.
			int total = temp - Thaumcraft.proxy.playerKnowledge.getWarpTemp(n) + 3 * (sticky - Thaumcraft.proxy.playerKnowledge.getWarpSticky(n));
			// Each started block of 4 points gets one 1-in-6 roll; e.g. total 10 rolls at 10, 6
			// and 2, and each success adds 1 or 2 of a random discovered aspect.
			while(total > 0) {
				total -= 4;
				if(world.field_73012_v.nextInt(6) == 0) {
					Aspect[] aspects = Thaumcraft.proxy.playerKnowledge.getAspectsDiscovered(p.func_70005_c_()).getAspects();
					addAspect(p, aspects[world.field_73012_v.nextInt(aspects.length)], (short)(world.field_73012_v.nextInt(2) + 1));
				}
			}
			// Debuff odds are 1.0 at healPower 0 and approach 0.5 as it grows; e.g. healPower 10
			// gives 0.75, and the last two effects roll at one half and one quarter of that.
			float chance = 0.5f + 5f/(healPower+10);
			tryDebuff(p, Potion.field_76437_t, world.field_73012_v, chance);
			tryDebuff(p, Potion.field_76421_d, world.field_73012_v, chance);
			tryDebuff(p, Potion.field_76431_k, world.field_73012_v, chance / 2);
			tryDebuff(p, Potion.field_76440_q, world.field_73012_v, chance / 4);
		}
    	return true;
    }

    private static void tryDebuff(EntityLivingBase p, Potion debuff, Random rand, float chance) {
        if(rand.nextFloat() < chance) {
            // Each debuff lasts 60 ticks with amplifier 0 or 1.
            p.func_70690_d(new PotionEffect(debuff.field_76415_H, 60, rand.nextInt(2)));
        }
    }

    private static void addAspect(EntityPlayer player, Aspect aspect, short q) {
        Thaumcraft.proxy.playerKnowledge.addAspectPool(player.func_70005_c_(), aspect, q);
        ResearchManager.scheduleSave(player);
        // The player must be an EntityPlayerMP for this cast; the packet carries the added amount
        // and the updated pool total.
        PacketHandler.INSTANCE.sendTo(new PacketAspectPool(aspect.getTag(), q, Thaumcraft.proxy.playerKnowledge.getAspectPoolFor(player.func_70005_c_(), aspect)), (EntityPlayerMP) player);
    }

    private static void buff(EntityLivingBase target, int time, int buffPower) {
        // An existing clarity buff gains 200 ticks and one amplifier level, but only while warp
        // ward is not yet active.
        if(!target.func_70644_a(PotionWarpWard.instance) && target.func_70644_a(BuffList.clarity)) {
            PotionEffect effect = target.func_70660_b(BuffList.clarity);
            target.func_70690_d(new BuffEffectClarity(effect.func_76459_b() + 200, effect.func_76458_c() + 1));
        }
        PGMiscHelper.tryApplyModPotion(target, PotionWarpWard.instance, time, buffPower, "Thaumcraft", "WarpWard");
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
    	for (int i = 0; i < 15; ++i)
        {
    		// Fifteen sparkles appear at eye height, mostly red and blue with little green, pass
    		// through colorModifier and orbit the target.
    		AMParticleFactory.createParticle("sparkle", world, x, y + target.func_70047_e(), z)
            .randomOffset(0.25, 0.25, 0.25).age(15 + rand.nextInt(5)).scale(0.1f).color(0.2f + 0.2f * rand.nextFloat(),  0.1f * rand.nextFloat(), 0.2f + 0.2f * rand.nextFloat())
            .color(colorModifier).orbitEntity(target, 0.4f * rand.nextFloat() - 0.2f, 0.2f * rand.nextFloat()).fade();	
        }
    }

    @Override
	public MultiblockStructureDefinition getRitualShape() {
		// The ritual helper receives this shape, the bath-salt reagents and the search radius of 3
		// through this object.
		return RitualShapeHelper.instance.hourglass;
	}

	@Override
	public ItemStack[] getReagents() {
		return new ItemStack[] { new ItemStack(ConfigItems.itemBathSalts) };
	}

	@Override
	public int getReagentSearchRadius() {
		return 3;
	}
}
