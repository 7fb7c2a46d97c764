/*
 * Binds an AM2 spell book to a Blood Magic owner and stamps that owner onto the spells it casts.
 * An unowned book's first right-click only claims it. Later right-clicks go to the parent book.
 * While the book is in use, and when use ends, the active spell stack is tagged with the book's
 * owner name before the shared AM2 spell item handles it. Anything that reads the spell's NBT
 * downstream therefore sees who pays.
 */
package obdadex.am2playground.items;

import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.utils.helpers.PGBloodMagicHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.items.ItemSpellBook;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.Optional;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * An AM2 spell book whose spells are paid in LP from its owner's soul network (Blood Magic only).
 * The owner's name goes into the cast spell's NBT under "bloodMagic"; PGCommonEventHandler
 * syphons the LP.
 */
@Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.IBindable", modid = "AWWayofTime")
public class ItemBoundSpellbook extends ItemSpellBook implements IBindable
{
	private static final String name = "boundSpellbook";

	public ItemBoundSpellbook()
	{
		func_111206_d(name);
		func_77655_b(name);
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean extraInfo)
	{
		super.func_77624_a(stack, player, list, extraInfo);
		// An empty owner name marks an unbound book, which gets no owner line. A bound book adds
		// its line after the parent's lines.
		String owner = SoulNetworkHandler.getOwnerName(stack);
		if (!owner.equals(""))
		{
			list.add(StatCollector.func_74838_a("tooltip.owner.currentowner") + " " + owner);
		}
	}

	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
	{
		// The first right-click only claims ownership.
		if (SoulNetworkHandler.getOwnerName(stack).equals(""))
		{
			// The click is consumed here: the parent is not called, so no spell starts on the
			// claiming click.
			PGBloodMagicHelper.checkAndSetItemOwner(stack, player);
			return stack;
		}
		return super.func_77659_a(stack, world, player);
	}

	@Override
	public void onUsingTick(ItemStack book, EntityPlayer player, int count)
	{
		// With no active spell the tick is dropped, so nothing is tagged or forwarded.
		ItemStack spellStack = this.GetActiveItemStack(book);
		if (spellStack == null)
			return;
		// The tag is rewritten before every forward, so the spell stack carries the book's current
		// owner even if the same spell stack was used from another book before.
		setTag(spellStack, book);
		ItemsCommonProxy.spell.onUsingTick(spellStack, player, count);
	}

	@Override
	public void func_77615_a(ItemStack book, World world, EntityPlayer player, int count)
	{
		ItemStack spellStack = this.GetActiveItemStack(book);
		if (spellStack == null)
			return;
		setTag(spellStack, book);
		// Same order as onUsingTick: tag first, then hand the spell stack to the shared AM2 spell
		// item, which finds the owner in its NBT.
		ItemsCommonProxy.spell.func_77615_a(spellStack, world, player, count);
	}

	private static void setTag(ItemStack spellStack, ItemStack book)
	{
		// Overwrites any earlier bloodMagic value on the spell's NBT with this book's owner name.
		PGSpellHelper.getSpellNBT(spellStack).func_74778_a("bloodMagic", SoulNetworkHandler.getOwnerName(book));
	}

	@Override
	public void func_94581_a(IIconRegister register)
	{
		// The icon is looked up in the am2pg texture domain under field_111218_cA, not in the
		// parent's domain.
		this.field_77791_bV = register.func_94245_a("am2pg:" + this.field_111218_cA);
	}
}
