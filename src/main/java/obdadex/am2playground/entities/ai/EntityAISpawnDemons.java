/*
 * Boss AI task that, while the host's health stays above a floor, puts the host into the SPINNING
 * action. During that action it hurts and debuffs nearby entities every tick, and every 40 action
 * ticks it summons armored demon grunts at a cost of 5 health. The start check passes only when
 * there are few grunts nearby, health is above the floor, the cooldown is over and the host is
 * idle. The continue check ends a run after nine summons, when health drops below the floor, or
 * when the action times out. Reset returns the host to IDLE and restarts the cooldown. The host is
 * cast to EntityLiving, IArsMagicaBoss and IDemonSummon, so it must be all three.
 */
package obdadex.am2playground.entities.ai;

import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;
import WayofTime.alchemicalWizardry.common.entity.mob.EntityDemon;

import obdadex.am2playground.compat.bloodmagic.IDemonSummon;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.AMCore;
import am2.bosses.BossActions;
import am2.bosses.IArsMagicaBoss;
import am2.buffs.BuffEffectIllumination;
import am2.buffs.BuffEffectMagicShield;
import am2.damage.DamageSources;
import am2.utility.EntityUtilities;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;

public class EntityAISpawnDemons extends EntityAIBase {
	
	private final EntityLiving host;
	private final float allowedHP;
	private final int cooldown;
	/**
	 * Counted down only by start checks that pass the grunt and health tests. It is set back to
	 * the full cooldown by the grunt limit and by reset.
	 */
	private int cooldownTicks = 0;
	/**
	 * Grunts actually spawned in the current run, which the continue check compares against 8.
	 */
	private int spawned = 0;
	
	public EntityAISpawnDemons(IDemonSummon host, float allowedHP, int cooldown) {
		this.host = (EntityLiving) host;
		// The floor is clamped to [0, max health]: with a max of 200, a request of 250 becomes 200
		// and -10 becomes 0.
		this.allowedHP = Math.min(host.func_110138_aP(), Math.max(0, allowedHP));
		this.cooldown = cooldown;
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		int uf = 0;
		for(EntityLivingBase e : PGMiscHelper.getEntitiesInRadius(EntityLivingBase.class, host.field_70170_p, host.field_70165_t, host.field_70163_u, host.field_70161_v, 16)) {
			if(e.getClass().getSimpleName().contains("EntityMinorDemonGrunt")) {
				uf++;
			}
			// The fifth grunt within 16 blocks, matched by class simple name, refuses the start
			// and also restarts the cooldown.
			if(uf > 4) {
				cooldownTicks = cooldown;
				return false;
			}
		}
		if(host.func_110143_aJ() < allowedHP) {
			return false;
		}
		// Post-decrement: a cooldown of 3 blocks three checks (3, 2, 1), and the fourth check
		// passes, leaving -1 until reset.
		if(cooldownTicks-- > 0) {
			return false;
		}
		if(((IArsMagicaBoss)host).getCurrentAction() != BossActions.IDLE || (!((IArsMagicaBoss)host).isActionValid(BossActions.SPINNING))) {
			return false;
		}
		((IArsMagicaBoss)host).setCurrentAction(BossActions.SPINNING);
		spawned = 0;
		return true;
	}
	
	@Override
	public boolean func_75253_b() {
		if(spawned > 8 || host.func_110143_aJ() < allowedHP) {
			
			// The run is ended here directly by putting the host back to IDLE and restarting the
			// cooldown.
			func_75251_c();
			return false;
		}
		if(((IArsMagicaBoss)host).getTicksInCurrentAction() > BossActions.SPINNING.getMaxActionTime()) {
			func_75251_c();
			return false;
		}
		return true;
	}
	
	@Override
	public void func_75251_c() {
		((IArsMagicaBoss)host).setCurrentAction(BossActions.IDLE);
		cooldownTicks = cooldown;
		spawned = 0;
		super.func_75251_c();
	}
	
	@Override
    public void func_75246_d() {
		for(EntityLivingBase e : PGMiscHelper.getEntitiesInRadius(EntityLivingBase.class, host.field_70170_p, host.field_70165_t, host.field_70163_u, host.field_70161_v, 5)) {
			// The host is an IArsMagicaBoss, so it is skipped here, as are the grunts it summons.
			if(e instanceof IArsMagicaBoss || e.getClass().getSimpleName().contains("EntityMinorDemonGrunt")) continue;
			// Damage is half the host's attack-damage attribute, applied on every tick of the run.
			e.func_70097_a(DamageSources.darkNexus, (float)host.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e() / 2f);
			e.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, 60, 0));
			e.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 60, 2));
			e.func_70690_d(new PotionEffect(Potion.field_76438_s.field_76415_H, 60, 2));
			e.func_70690_d(new PotionEffect(PlayerSacrificeHandler.soulFrayId.field_76415_H, 160, 0));
		}
		if(((IArsMagicaBoss)host).getTicksInCurrentAction() % 40 == 0) {
			// Spawn scale from how far health sits above the floor. For example, with max 200,
			// floor 50 and health 150: ceil(3·100/150) = 2, so nextInt(3) gives 0 to 2 demons. At
			// full health the scale is 3, which gives up to 3 demons.
			int factor = MathHelper.func_76123_f(3f * (host.func_110143_aJ() - allowedHP) / (host.func_110138_aP() - allowedHP));
			// Demons are created only in the server world; the health cost below applies on both
			// sides.
			if(!host.field_70170_p.field_72995_K) {
				int amount = host.field_70170_p.field_73012_v.nextInt(1 + factor);
				while(amount-- > 0) {
					initDemon(0 == host.field_70170_p.field_73012_v.nextInt(3));
				}
			}
			// Each wave costs 5 health, which pushes the host toward the floor that ends the run.
			host.func_70606_j(host.func_110143_aJ() - 5);
		}
    }
	
	private IDemonSummon.DemonElement getElement() {
		return ((IDemonSummon)host).getElement();
	}
	
	private String getDemonClass(IDemonSummon.DemonElement element, boolean guardian) {
		// Entity-list name built from the Guardian flag and the element's enum constant name.
		return "AWWayofTime.MinorDemonGrunt" + (guardian ? "Guardian" : "") + element.name();
	}
	
    private void initDemon(boolean strong) {
    	Entity sus = EntityList.func_75620_a(getDemonClass(getElement(), strong), host.field_70170_p);
    	// instanceof is false for null, so a name with no matching entity returns without spawning
    	// or counting.
    	if(!(sus instanceof EntityTameable)) return;
    	EntityDemon demon = (EntityDemon)sus;
    	if(strong) {
	        demon.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H,Integer.MAX_VALUE, 2));
	        demon.func_70690_d(new BuffEffectMagicShield(Integer.MAX_VALUE, 2));
    	}
        demon.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H,Integer.MAX_VALUE, 0));
        demon.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H,Integer.MAX_VALUE, 0));
        demon.func_70690_d(new BuffEffectIllumination(Integer.MAX_VALUE, 0));
        // Strong demons roll slots 1 to 3 with a 2/3 chance each, weak ones roll slots 2 to 3 with
        // 1/2; slot i (1 = boots) takes set entry 4-i, as the set is helmet first.
        for(int i = strong ? 1 : 2; i < 4; i++) {
        	if(host.field_70170_p.field_73012_v.nextInt(strong ? 3 : 2) > 0) {
        		demon.func_70062_b(i, new ItemStack(PGItems.sunstoneAlloyArmorSet[4 - i]));
        	}
        }
        demon.setDropCrystal(false);
        demon.setAggro(true);
        // Placed at the host's height, offset randomly by up to one block on x and z.
        demon.func_70107_b(host.field_70165_t - 1 + 2 * host.field_70170_p.field_73012_v.nextDouble(), host.field_70163_u, host.field_70161_v - 1 + 2 * host.field_70170_p.field_73012_v.nextDouble());
		// The host's targets are copied to the demon only when func_70643_av is non-null.
		if(host.func_70643_av() != null) {
			demon.func_70784_b(host.func_70638_az());
			demon.func_70624_b(host.func_70643_av());
			demon.func_70604_c(host.func_70643_av());
		}
        EntityUtilities.setOwner(demon, host);
        host.field_70170_p.func_72838_d(demon);
        AMCore.proxy.particleManager.spawn(host.field_70170_p, "textures/blocks/oreblocksunstone.png", host, demon);
        // Incremented only after a successful spawn, so failed lookups do not shorten the
        // nine-demon limit.
        spawned++;
    }
}
