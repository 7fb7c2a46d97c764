package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

// Strips the target player's baubles and other extra inventories
public class DropBaubles extends AbstractComponent {

	public DropBaubles(int id) {
		super("DropBaubles", id, 900, 680, 0.2f, EnumSet.of(Affinity.ENDER, Affinity.WATER),
				new ItemStack(Items.field_151123_aH), new ItemStack(ItemsCommonProxy.rune, 1, 8),
				new ItemStack(ItemsCommonProxy.essence, 1, 9),
				new ItemStack(ItemsCommonProxy.rune, 1, 4),
				new ItemStack(Items.field_151043_k));
	}

	@Override
	public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
		// Astral distortion on the target blocks the whole effect.
		if (target instanceof EntityPlayer && !((EntityLivingBase) target).func_70644_a(BuffList.astralDistortion)) {
			EntityPlayer p = (EntityPlayer) target;
			// Server-side only
			if (world.field_72995_K) {
				return true;
			}

			// flag means something went into the caster's inventory. flag2 means anything was
			// removed at all, and it is also the return value.
			boolean flag = false;
			boolean flag2 = false;
			// Drop around the target instead of handing over to the caster
			boolean dropAtTarget = caster.func_70093_af() || caster == target;
			EntityLivingBase coords = dropAtTarget ? p : caster;
			for (IInventory baubles : PGMiscHelper.getExtraInventories(p)) {
				for (int i = 0; i < baubles.func_70302_i_(); i++) {
					ItemStack slot = baubles.func_70301_a(i);
					// Slots may hold stacks without an item
					if (slot != null && slot.func_77973_b() != null && !PGMiscHelper.isStackSoulbound(slot)) {
						flag2 = true;
						// To be dumped out
						baubles.func_70299_a(i, null);
						// Send to inventory
						if (caster instanceof EntityPlayer && !dropAtTarget && ((EntityPlayer) caster).field_71071_by.func_70441_a(slot)) {
							flag = true;
						} else {
							// Drop it into the world
							EntityItem ei = new EntityItem(world, coords.field_70165_t, coords.field_70163_u, coords.field_70161_v, slot);
							ei.field_145804_b = 20;
							// Throw the baubles around
							if (dropAtTarget) {
								// Random push of -0.1 to 0.1 on each horizontal axis and 0 to 0.5
								// upward.
								ei.func_70024_g(-0.1D + 0.2D * world.field_73012_v.nextDouble(), 0.5D * world.field_73012_v.nextDouble(), -0.1D + 0.2D * world.field_73012_v.nextDouble());
							}
							world.func_72838_d(ei);
						}
					}
				}

			}
			// Inventory update for the client
			if (flag) {
				p.field_71069_bz.func_75142_b();
			}

			if (flag2) {
				world.func_72908_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, "mob.endermen.portal", 0.5F, 0.9F + 0.2F * world.field_73012_v.nextFloat());
			}
			return flag2;
		}

		return false;
	}

	@Override
	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

		for (int i = 0; i < 7; i++) {
			AMParticleFactory.createParticle("lights", world, x, y, z).
					randomOffset(2D, 2D, 2D).
					age(15 + rand.nextInt(5)).
					scale(0.5f).
					color(0.2F + 0.05F * rand.nextFloat(), 0.2F, 0.2F + 0.05F * rand.nextFloat()).color(colorModifier).
					orbitEntity(target, 0.1f, 0.1f).
					fade();
		}
	}
}
