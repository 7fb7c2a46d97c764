/*
 * Defines wand cap variants as a metadata item: each Caps constant's ordinal is its damage value.
 * The same ordinal picks the icon, the creative tab entry and the unlocalized name suffix.
 * func_94581_a stores the icons on the enum constants, so func_77617_a returns null until that has
 * run.
 */
package obdadex.am2playground.items.wands;

import obdadex.am2playground.items.ItemBase;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import thaumcraft.api.aspects.Aspect;

public class ItemWandCap extends ItemBase
{
	public enum Caps
	{
		sun(0.90f, 6, 0.2f, 0.75f),
		illusion(0.50f, 32, 1.0f, 0.25f);

		public final List<Aspect> aspects;
		public final int cost;
		public final float discount;
		public final float specialDiscount;
		public final float overcharge;
		public final float manaDiscount;
		/**
		 * This field is mutable and shared by every stack of the same variant, and it is filled in
		 * only on the client.
		 */
		public IIcon icon;

		Caps(float discount, int cost, float overcharge, float manaDiscount)
		{
			this.discount = discount;
			this.cost = cost;
			this.overcharge = overcharge;
			this.manaDiscount = manaDiscount;
			this.specialDiscount = 0;
			// Constants built with this constructor get a special discount of 0 and a null aspect
			// list, so code reading aspects must handle null.
			this.aspects = null;
		}

		Caps(float discount, float specialDiscount, List<Aspect> aspects, int cost, float overcharge, float manaDiscount)
		{
			this.discount = discount;
			this.cost = cost;
			this.specialDiscount = specialDiscount;
			this.aspects = aspects;
			this.overcharge = overcharge;
			this.manaDiscount = manaDiscount;
		}
	}

	public ItemWandCap()
	{
		super("wandCap", "wands", 64, null);

		this.field_77787_bX = true;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_94581_a(IIconRegister ir)
	{
		for (Caps type : Caps.values())
			type.icon = ir.func_94245_a("am2pg:" + this.field_111218_cA + "_" + type.name());
	}

	@Override
	@SideOnly(Side.CLIENT)
	public IIcon func_77617_a(int i)
	{
		// The metadata indexes values() directly, so a damage value outside 0..1 throws
		// ArrayIndexOutOfBoundsException.
		return Caps.values()[i].icon;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_150895_a(Item item, CreativeTabs tab, List list)
	{
		for (Caps type : Caps.values())
			list.add(new ItemStack(this, 1, type.ordinal()));

	}

	@Override
	public String func_77667_c(ItemStack itemStack)
	{
		// The suffix is the constant's name, for example "sun" for damage 0.
		return super.func_77658_a() + "." + Caps.values()[itemStack.func_77960_j()].name();
	}
}
