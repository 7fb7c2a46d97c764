/*
 * Implements a ring that holds its own small inventory of accessories and acts, toward several
 * accessory and magic APIs, as the combined result of what it holds. Contents are read through
 * InventoryRecursionRing in two ways. A live inventory bound to the player serves tick, equip and
 * unequip, which forward each hook to the first API the inner item supports. Lists and arrays read
 * from the ring's NBT serve the runic charge, vis discount and mana totals. Sneak-using the ring
 * on the server opens its GUI, and onUpdate drops the session hash once that container is closed.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGNBTHelper;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import thaumcraft.api.IRunicArmor;
import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

import travellersgear.api.ITravellersGear;

import vazkii.botania.api.mana.IManaItem;

@Optional.InterfaceList(value = { @Optional.Interface(iface = "thaumcraft.api.IVisDiscountGear", modid = "Thaumcraft", striprefs = true),
		@Optional.Interface(iface = "vazkii.botania.api.mana.IManaItem", modid = "Botania") })
public class ItemBaublesRecursionRing extends ItemBaublesBase implements IVisDiscountGear, IManaItem {

	public ItemBaublesRecursionRing() {
		super("recursion_ring", "baubles");
	}

	// Runs each tick while the stack sits in an entity's inventory; an entity that is not a player
	// always loses the hash.
	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
		// Drop the session hash once the ring's container is no longer open
		if (!entity.field_70170_p.field_72995_K) {
			if (stack != null && PGNBTHelper.getSessionHash(stack) != null) {
				if (!(entity instanceof EntityPlayer) || !(((EntityPlayer) entity).field_71070_bA instanceof ContainerRecursionRing)) {
					PGNBTHelper.removeSessionHash(stack);
				}
			}
		}
	}

	// Only a sneaking use on the server opens the GUI; a plain use does nothing and the stack is
	// returned unchanged.
	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
		if (player.func_70093_af() && !world.field_72995_K) {
			PGMiscHelper.openGUI(player, world, PGGuis.GUI.RECURSION_RING);
		}
		return stack;
	}

	// Applies the same sneak and server checks as a right click, when the player releases use.
	public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count) {
		if (player.func_70093_af() && !world.field_72995_K) {
			PGMiscHelper.openGUI(player, world, PGGuis.GUI.RECURSION_RING);
		}
	}

	@Override
	public void addText(ItemStack stack, EntityPlayer player, List<String> tooltip, boolean devMode) {
		tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.recursion_ring"));
		// With shift the contents and per-aspect discounts are shown, and with ctrl as well nested
		// rings are expanded. Without shift only the single largest discount is shown, and only if
		// it is above zero.
		if (GuiScreen.func_146272_n()) {
			tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.recursion_inventory"));
			// Top-level entries get the prefix " -".
			deepRecursion(tooltip, stack, GuiScreen.func_146271_m(), " -");
			if (PGCompat.thaumcraftLoaded) {
				AspectList aspects = this.getAllVisDiscounts(stack, player);
				for (Aspect aspect : aspects.getAspectsSorted()) {
					tooltip.add(EnumChatFormatting.DARK_PURPLE + aspect.getName() + " " + StatCollector.func_74838_a("tc.discount") + ": " + aspects.getAmount(aspect) + "%");
				}
			}
		} else if (PGCompat.thaumcraftLoaded) {
			int allDiscount = this.getAllVisDiscount(stack, player);
			if (allDiscount > 0) {
				tooltip.add(EnumChatFormatting.DARK_PURPLE + StatCollector.func_74838_a("tc.visdiscount") + ": " + allDiscount + "%");
			}
		}
		super.addText(stack, player, tooltip, devMode);
	}

	// Each recursion level appends one dash to the prefix, so the items of a ring inside a ring
	// are listed as " --name". Only stacks of this same ring item are descended into, and a ring
	// with no contents adds the no-inventory line at its depth instead.
	private void deepRecursion(List<String> tooltip, ItemStack ring, boolean deep, String folding) {
		List<ItemStack> items = InventoryRecursionRing.getListFromStack(ring);
		if (items.size() > 0) {
			for (ItemStack item : items) {
				if (item != null) {
					tooltip.add(folding + item.func_82833_r());
					if (deep && item.func_77973_b() != null) {
						if (item.func_77973_b() == this) {
							this.deepRecursion(tooltip, item, true, folding + "-");
						}
					}
				}
			}
		} else {
			tooltip.add(folding + StatCollector.func_74838_a("am2pg.tooltip.recursion_noinventory"));
		}
	}

	//Baubles
	@Override
	@Optional.Method(modid = "Baubles")
	public BaubleType getBaubleType(ItemStack stack) {
		return BaubleType.RING;
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public void onWornTick(ItemStack stack, EntityLivingBase player) {
		this.wornTick(stack, player);
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public void onEquipped(ItemStack stack, EntityLivingBase player) {
		this.equip(stack, player);
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public void onUnequipped(ItemStack stack, EntityLivingBase player) {
		this.unequip(stack, player);
	}

	//Thaumcraft
	@Override
	@Optional.Method(modid = "Thaumcraft")
	public int getRunicCharge(ItemStack stack) {
		// Sums the runic charge reported by each held runic item, plus its RS.HARDEN byte when its
		// tag has one; charges of 2 and 3, with a HARDEN of 1 on the first, give 6.
		int harden = 0;
		List<ItemStack> inventory = InventoryRecursionRing.getListFromStack(stack);
		for (ItemStack inner : inventory) {
			if (inner.func_77973_b() instanceof IRunicArmor) {
				IRunicArmor armor = (IRunicArmor) inner.func_77973_b();
				harden += armor.getRunicCharge(inner);
				if (inner.func_77942_o() && inner.func_77978_p().func_74764_b("RS.HARDEN")) {
					harden += inner.func_77978_p().func_74771_c("RS.HARDEN");
				}
			}
		}
		return harden;
	}

	// Sums the discount every held vis-discount item gives for this aspect, so two items at 5%
	// each yield 10%.
	@Override
	@Optional.Method(modid = "Thaumcraft")
	public int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect) {
		int discount = 0;
		List<ItemStack> inventory = InventoryRecursionRing.getListFromStack(stack);
		for (ItemStack inner : inventory) {
			if (inner.func_77973_b() instanceof IVisDiscountGear) {
				IVisDiscountGear armor = (IVisDiscountGear) inner.func_77973_b();
				discount += armor.getVisDiscount(inner, player, aspect);
			}
		}
		return discount;
	}

	// Keeps only primal aspects whose summed discount is above zero, so an empty ring yields an
	// empty list and the tooltip prints no aspect lines.
	public AspectList getAllVisDiscounts(ItemStack stack, EntityPlayer player) {
		AspectList aspects = new AspectList();
		for (Aspect aspect : Aspect.getPrimalAspects()) {
			int discount = this.getVisDiscount(stack, player, aspect);
			if (discount > 0) {
				aspects.add(aspect, discount);
			}
		}
		return aspects;
	}

	// Reports the largest of the per-aspect totals, not their sum; totals of 5, 5, 8 and 0 give 8.
	public int getAllVisDiscount(ItemStack stack, EntityPlayer player) {
		int max = 0;
		for (Aspect aspect : Aspect.getPrimalAspects()) {
			int discount = this.getVisDiscount(stack, player, aspect);
			if (discount > max) {
				max = discount;
			}
		}
		return max;
	}

	//Aether legacy
	@Override
	@Optional.Method(modid = "aether_legacy")
	public AccessoryType getAccessoryType(ItemStack stack) {
		return AccessoryType.RING;
	}

	@Override
	@Optional.Method(modid = "aether_legacy")
	public void onTick(ItemStack stack, EntityLivingBase player) {
		this.wornTick(stack, player);
	}

	@Override
	@Optional.Method(modid = "aether_legacy")
	public void onEquip(ItemStack stack, EntityLivingBase player) {
		this.equip(stack, player);
	}

	@Override
	@Optional.Method(modid = "aether_legacy")
	public void onUnequip(ItemStack stack, EntityLivingBase player) {
		this.unequip(stack, player);
	}

	//Internal
	@Override
	protected void wornTick(ItemStack stack, EntityLivingBase player) {
		if (player instanceof EntityPlayer) {
			if (!player.field_70170_p.field_72995_K) {
				// A fresh inventory view over this stack is built on every tick.
				InventoryRecursionRing ringInventory = new InventoryRecursionRing((EntityPlayer) player, stack);
				for (int slot = 0; slot < ringInventory.func_70302_i_(); slot++) {

					ItemStack tickMe = ringInventory.func_70301_a(slot);
					if (tickMe != null) {
						// The loaded flag is checked before instanceof so that an interface class
						// from an absent mod is never resolved. An item implementing several APIs
						// is ticked through the first one only, so its effects apply once.
						if (PGCompat.baublesLoaded && tickMe.func_77973_b() instanceof IBauble) {
							((IBauble) tickMe.func_77973_b()).onWornTick(tickMe, player);
						} else if (PGCompat.travellersgearLoaded && tickMe.func_77973_b() instanceof ITravellersGear) {
							((ITravellersGear) tickMe.func_77973_b()).onTravelGearTick((EntityPlayer) player, tickMe);
						} else if (PGCompat.aetherLoaded && tickMe.func_77973_b() instanceof IAetherBauble) {
							((IAetherBauble) tickMe.func_77973_b()).onTick(tickMe, player);
						}
					}
				}
			}
		}
	}

	@Override
	protected void equip(ItemStack stack, EntityLivingBase player) {
		if (!(player instanceof EntityPlayer)) {
			return;
		}
		// There is no remote-world check here, so the inner hooks run on whichever side calls
		// equip; only players are handled.
		InventoryRecursionRing ringInventory = new InventoryRecursionRing((EntityPlayer) player, stack);
		for (int slot = 0; slot < ringInventory.func_70302_i_(); slot++) {
			ItemStack tickMe = ringInventory.func_70301_a(slot);
			if (tickMe != null) {
				if (PGCompat.baublesLoaded && tickMe.func_77973_b() instanceof IBauble) {
					((IBauble) tickMe.func_77973_b()).onEquipped(tickMe, player);
				} else if (PGCompat.travellersgearLoaded && tickMe.func_77973_b() instanceof ITravellersGear) {
					((ITravellersGear) tickMe.func_77973_b()).onTravelGearEquip((EntityPlayer) player, tickMe);
				} else if (PGCompat.aetherLoaded && tickMe.func_77973_b() instanceof IAetherBauble) {
					((IAetherBauble) tickMe.func_77973_b()).onEquip(tickMe, player);
				}
				// Writes back what the item stored on itself (the hell ring's modifier id), so unequip finds it.
				ringInventory.func_70299_a(slot, tickMe);
			}
		}
	}

	@Override
	protected void unequip(ItemStack stack, EntityLivingBase player) {
		if (!(player instanceof EntityPlayer)) {
			return;
		}
		InventoryRecursionRing ringInventory = new InventoryRecursionRing((EntityPlayer) player, stack);
		for (int slot = 0; slot < ringInventory.func_70302_i_(); slot++) {
			ItemStack tickMe = ringInventory.func_70301_a(slot);
			if (tickMe != null) {
				if (PGCompat.baublesLoaded && tickMe.func_77973_b() instanceof IBauble) {
					((IBauble) tickMe.func_77973_b()).onUnequipped(tickMe, player);
				} else if (PGCompat.travellersgearLoaded && tickMe.func_77973_b() instanceof ITravellersGear) {
					((ITravellersGear) tickMe.func_77973_b()).onTravelGearUnequip((EntityPlayer) player, tickMe);
				} else if (PGCompat.aetherLoaded && tickMe.func_77973_b() instanceof IAetherBauble) {
					((IAetherBauble) tickMe.func_77973_b()).onUnequip(tickMe, player);
				}
				// Stores the item back after its unequip hook, so anything the hook removed from
				// the item's tag is gone from the ring too.
				ringInventory.func_70299_a(slot, tickMe);
			}
		}
	}

	//Botania
	@Override
	public int getMana(ItemStack stack) {
		// Total mana held across every mana item inside, as read from the ring's NBT.
		int mana = 0;
		List<ItemStack> inventory = InventoryRecursionRing.getListFromStack(stack);
		for (ItemStack inner : inventory) {
			if (inner.func_77973_b() instanceof IManaItem) {
				IManaItem manaItem = (IManaItem) inner.func_77973_b();
				mana += manaItem.getMana(inner);
			}
		}
		return mana;
	}

	// Capacity is the sum of each held item's maximum, so the ring reports one combined pool.
	@Override
	public int getMaxMana(ItemStack stack) {
		int mana = 0;
		List<ItemStack> inventory = InventoryRecursionRing.getListFromStack(stack);
		for (ItemStack inner : inventory) {
			if (inner.func_77973_b() instanceof IManaItem) {
				IManaItem manaItem = (IManaItem) inner.func_77973_b();
				mana += manaItem.getMaxMana(inner);
			}
		}
		return mana;
	}

	// Hands the amount to held items in slot order, filling or draining each within its own
	// bounds; a positive amount adds mana and a negative one removes it.
	@Override
	public void addMana(ItemStack stack, int mana) {
		ItemStack[] inventory = InventoryRecursionRing.getInventoryFromNBT(stack);
		for (int slot = 0; slot < inventory.length; slot++) {
			ItemStack inner = inventory[slot];
			// Empty or non-mana slots are skipped, and the loop stops once the remainder
			// reaches 0. Slots after that point get nothing.
			if (mana == 0) {
				return;
			}
			if (inner == null || !(inner.func_77973_b() instanceof IManaItem)) {
				continue;
			}
			IManaItem manaItem = (IManaItem) inner.func_77973_b();
			// The clamp gives what this item can take. With 100 to add and an item at 450 of 500
			// it is 50, leaving 50 for later slots. With -30 to remove and an item holding 20 it
			// is -20, leaving -10.
			int iterationMana = Math.max(0, Math.min(manaItem.getMana(inner) + mana, manaItem.getMaxMana(inner))) - manaItem.getMana(inner);
			if (iterationMana != 0) {
				mana = mana - iterationMana;
				manaItem.addMana(inner, iterationMana);
				// Only changed items are written back into the ring's NBT; any amount left after
				// the last slot is not stored anywhere.
				InventoryRecursionRing.setItemToNBT(stack, inner, slot);
			}
		}
	}

	// All four transfer checks allow mana in and out, to pools and to items, and isNoExport
	// returns false.
	public boolean canReceiveManaFromPool(ItemStack stack, TileEntity tileEntity) {
		return true;
	}

	public boolean canReceiveManaFromItem(ItemStack stack, ItemStack itemStack) {
		return true;
	}

	public boolean canExportManaToPool(ItemStack stack, TileEntity tileEntity) {
		return true;
	}

	public boolean canExportManaToItem(ItemStack stack, ItemStack itemStack) {
		return true;
	}

	public boolean isNoExport(ItemStack stack) {
		return false;
	}

}
