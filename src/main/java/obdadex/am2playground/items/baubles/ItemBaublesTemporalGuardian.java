/*
 * Implements an amulet that, while worn, keeps a temporal anchor effect on its wearer and marks
 * them as guarded in their MagicProperties. Each server tick checks the wearer's main inventory,
 * or the held item for non-players, against a static set of item keys registered through
 * addEmptyGlass, and a match kills the wearer instead. The anchor is renewed every tick. Its
 * applyEffect runs on the tick it first appears, on every tick the wearer sneaks, and once more on
 * unequip just before the anchor is removed.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.utils.properties.MagicProperties;

import am2.buffs.BuffEffect;
import am2.buffs.BuffEffectTemporalAnchor;
import am2.buffs.BuffList;

import baubles.api.BaubleType;
import baubles.api.expanded.IBaubleExpanded;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.HashSet;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

@Optional.Interface(iface = "baubles.api.expanded.IBaubleExpanded", modid = "Baubles", striprefs = true)
public class ItemBaublesTemporalGuardian extends ItemBaublesBase implements IBaubleExpanded {

	/**
	 * Holds keys of the form unlocalizedName@damage; being static, registrations are shared by
	 * every instance and last for the whole run.
	 */
	private static final HashSet<String> emptyGlasses = new HashSet<String>();

	public ItemBaublesTemporalGuardian() {
		super("temporal_guardian", "baubles");
	}

	@Override
	public void addText(ItemStack stack, EntityPlayer player, List<String> tooltip, boolean devMode) {
		tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.temporal_guardian"));
		super.addText(stack, player, tooltip, devMode);
	}

	//Baubles
	@Override
	@Optional.Method(modid = "Baubles")
	public BaubleType getBaubleType(ItemStack stack) {
		return BaubleType.AMULET;
	}

	@Override
	@Optional.Method(modid = "aether_legacy")
	public AccessoryType getAccessoryType(ItemStack stack) {
		return AccessoryType.PENDANT;
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public String[] getBaubleTypes(ItemStack itemstack) {
		return new String[] { "amulet", "charm" };
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public void onWornTick(ItemStack stack, EntityLivingBase player) {
		wornTick(stack, player);
	}

	@Override
	protected void wornTick(ItemStack stack, EntityLivingBase player) {
		if (!player.field_70128_L) {
			if (!player.field_70170_p.field_72995_K) {
				// MagicProperties may be null here, so it is checked before each write to
				// isGuarded.
				MagicProperties magic = MagicProperties.get(player);
				if (shouldKYS(player)) {
					if (magic != null) {
						magic.isGuarded = false;
					}
					player.func_70674_bp();
					player.func_70645_a(DamageSource.field_76369_e);
					player.func_70606_j(0);
					player.func_70106_y();
				} else {
					// Read before the buff is added, so it is true only on the tick the anchor
					// first appears.
					boolean firstTickNOW = !player.func_70644_a(BuffList.temporalAnchor);
					// A 20-tick anchor renewed every tick stays active for as long as the amulet
					// keeps ticking.
					player.func_70690_d(getBuffEffect());
					if (magic != null) {
						magic.isGuarded = true;
					}
					if (player.func_70644_a(BuffList.temporalAnchor) && (player.func_70093_af() || firstTickNOW)) {
						PotionEffect anchor = player.func_70660_b(BuffList.temporalAnchor);
						if (anchor instanceof BuffEffect) {
							((BuffEffect) anchor).applyEffect(player);
						}
					}
				}
			}
		}
	}

	private static boolean shouldKYS(EntityLivingBase player) {
		if (player instanceof EntityPlayer) {
			// Only the main inventory is scanned; armor slots are not.
			for (ItemStack stack : ((EntityPlayer) player).field_71071_by.field_70462_a) {
				if (isEmptyGlass(stack)) {
					return true;
				}
			}
			return false;
		}
		// Non-player wearers are checked by their held item only.
		return isEmptyGlass(player.func_70694_bm());
	}

	public static boolean isEmptyGlass(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		return emptyGlasses.contains(nameFromStack(stack));
	}

	public static void addEmptyGlass(ItemStack stack) {
		if (stack == null) {
			return;
		}
		emptyGlasses.add(nameFromStack(stack));
	}

	/**
	 * Damage is part of the key, so an item at damage 3 matches only if item@3 was registered, not
	 * other damage values of the same item.
	 */
	public static String nameFromStack(ItemStack stack) {
		return stack.func_77973_b().func_77658_a() + "@" + stack.func_77960_j();
	}

	private PotionEffect getBuffEffect() {
		PotionEffect effect = new BuffEffectTemporalAnchor(20, 0xFF);
		effect.getCurativeItems().clear();
		return effect;
	}

	@Override
	protected void equip(ItemStack stack, EntityLivingBase player) {
		if (player.field_70170_p.field_72995_K) {
			return;
		}
		MagicProperties.get(player).isGuarded = true;
	}

	@Override
	protected void unequip(ItemStack stack, EntityLivingBase player) {
		if (player.field_70170_p.field_72995_K) {
			return;
		}
		MagicProperties.get(player).isGuarded = false;
		// Fires the anchor's effect once more before removing it, but only when the anchor is a
		// BuffEffect and the wearer is alive; otherwise the anchor is left to expire on its own.
		if (player.func_82165_m(BuffList.temporalAnchor.field_76415_H) && !player.field_70128_L) {
			PotionEffect anchor = player.func_70660_b(BuffList.temporalAnchor);
			if (anchor instanceof BuffEffect) {
				((BuffEffect) anchor).applyEffect(player);
				player.func_82170_o(BuffList.temporalAnchor.field_76415_H);
			}
		}
	}
}
