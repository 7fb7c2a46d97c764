/*
 * Defines wand rod variants as a metadata item, and each rod carries a capacity and a cost. Each
 * Rods ordinal serves as the damage value that selects the icon, the creative tab entry and the
 * unlocalized name suffix.
 */
package obdadex.am2playground.items.wands;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.items.ItemBase;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public class ItemWandRod extends ItemBase
{
	public enum Rods
	{
		silverMoon(175, 12),
		witchMoon(250, 18),
		illusion(2500, 32);

		public final int capacity;
		public final int cost;
		/**
		 * Set by func_94581_a on the client; null until then.
		 */
		public IIcon icon;

		Rods(int capacity, int cost)
		{
			this.capacity = capacity;
			this.cost = cost;
		}
	}

	public ItemWandRod()
	{
		super("wandRod", "wands", 64, null);

		this.field_77787_bX = true;
	}


	@Override
	@SideOnly(Side.CLIENT)
	public void func_94581_a(IIconRegister ir)
	{
		for (Rods type : Rods.values())
			type.icon = ir.func_94245_a("am2pg:" + this.field_111218_cA + "_" + type.name());
	}

	@Override
	@SideOnly(Side.CLIENT)
	public IIcon func_77617_a(int i)
	{
		// Damage values above 2 index past values() and throw ArrayIndexOutOfBoundsException.
		return Rods.values()[i].icon;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_150895_a(Item item, CreativeTabs tab, List list)
	{
		for (Rods type : Rods.values())
			list.add(new ItemStack(this, 1, type.ordinal()));
		
		// Wands from the Thaumcraft compat code are added to the tab after the three rods, and
		// only when PGCompat.thaumcraftLoaded is true.
		if(PGCompat.thaumcraftLoaded) PGThaumcraftCompat.addWandsToTab(list);
	}

	@Override
	public String func_77667_c(ItemStack itemStack)
	{
		// The name suffix comes from the constant, for example "witchMoon" for damage 1.
		return super.func_77658_a() + "." + Rods.values()[itemStack.func_77960_j()].name();
	}
}
