/*
 * A spell-book item that stores its spells, selected slot and page in the stack's NBT through
 * InventoryGrimoireSpell, in place of a separate spell-book inventory. Charging and releasing are
 * forwarded to ItemsCommonProxy.spell on the selected spell stack, or on the recipe stack behind a
 * dummy spell, after setTag writes the damage bonus and any blood owner into it. Sneaking opens
 * the spell or recipe GUI instead of casting. Binding is a marker compound under BOUND that only
 * counts while Blood Magic is loaded. Dye, corners and core are NBT values that tint four render
 * passes.
 */
package obdadex.am2playground.items;

import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.api.interfaces.IGrimoireCore;
import obdadex.am2playground.api.interfaces.IGrimoireCorners;
import obdadex.am2playground.api.interfaces.IItemDyeable;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.containers.AbstractContainerGrimoire;
import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.handlers.PGFellas;
import obdadex.am2playground.utils.helpers.PGBloodMagicHelper;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGNBTHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.api.spell.ItemSpellBase;
import am2.containers.InventorySpellBook;
import am2.items.ItemSpellBook;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * FML's Optional.Interface strips IBindable when the mod with id "AWWayofTime" is absent, so
 * nothing here may assume the interface exists at runtime.
 */
@Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.IBindable", modid = "AWWayofTime")
public class ItemGrimoire extends ItemSpellBook implements IItemDyeable, IGrimoireCorners, IGrimoireCore, IBindable
{

	/**
	 * Array order fixes the render pass indices: 0 pages, 1 cover, 2 corners, 3 core. getIcon,
	 * func_77618_c and func_82790_a all rely on those numbers.
	 */
	private static final String[] CUSTOM_NAMES = { "pages", "cover", "corners", "core" };
	/**
	 * Only the key's presence matters. Its value is always an empty compound.
	 */
	private static final String BOUND = "BloodySpells";
	private static final String name = "grimoire";
	private static final String special_name = "archmage";
	/**
	 * Written into each forwarded spell stack by setTag, on every using tick and on release.
	 */
	private static final float damageBonus = 1.2f;
	private final IIcon[] customs = new IIcon[CUSTOM_NAMES.length];
	private IIcon archmage;
	private IIcon empty;

	public ItemGrimoire()
	{
		func_111206_d(name);
		func_77655_b(name);

		func_77637_a(ItemsCommonProxy.itemTab);
	}
	
	@Override
	public void func_150895_a(Item Item, CreativeTabs creativetabs, List list){
		list.add(PGItems.grimoireInstance.func_77946_l());
	}

	public EnumRarity func_77613_e(ItemStack stack)
	{
		return EnumRarity.epic;
	}
	
	@Override
	public String func_77653_i(ItemStack item)
	{
		// When a spell is selected, its stack name is appended in parentheses after the translated
		// book name. With nothing selected, the plain name is returned.
		ItemStack itemStack = this.GetActiveItemStack(item);
		String s = StatCollector.func_74838_a(this.func_77658_a() + ".name");
		if (itemStack != null)
		{
			return String.format("\u00a77%s (%s\u00a77)", s, itemStack.func_82833_r());
		}
		return s;
	}

	// TOOLTIP FUNCTIONS
	@Override
	public void func_77624_a(ItemStack itemStack, EntityPlayer player, List list, boolean extraInfo)
	{
		list.add("\u00a77" + StatCollector.func_74838_a("am2pg.tooltip.grimoire"));

		// Don't bother displaying spell information if there isn't any stored in
		// the book.
		ItemSpellBase spell = this.GetActiveScroll(itemStack);
		ItemStack active = this.GetActiveItemStack(itemStack);

		list.add("\u00a77" + StatCollector.func_74838_a("am2.tooltip.open"));

		if (spell != null)
		{
			spell.func_77624_a(active, player, list, extraInfo);
		}
		NBTTagCompound tag = itemStack.func_77978_p();
		// The owner line is added only for bound books whose ownerName string is non-empty, so a
		// freshly bound, unclaimed book shows none.
		if (isBound(itemStack) && tag != null && !tag.func_74779_i("ownerName").equals(""))
		{
			list.add(StatCollector.func_74838_a("tooltip.owner.currentowner") + " " + tag.func_74779_i("ownerName"));
		}
	}

	/**
	 * Unbinding a stack with no tag returns it untouched rather than creating an empty tag.
	 * Unbinding removes only the marker and leaves dye, corners and core as binding set them. The
	 * cast requires the stack to hold an ItemGrimoire.
	 */
	public static ItemStack setBound(ItemStack stack, boolean bound)
	{
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null)
		{
			if (!bound)
			{
				return stack;
			}
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}
		if (!bound)
		{
			tag.func_82580_o(BOUND);
			return stack;
		}
		tag.func_74782_a(BOUND, new NBTTagCompound());
		ItemGrimoire item = (ItemGrimoire) stack.func_77973_b();
		// Binding overwrites any earlier dye, corners and core with these fixed values.
		item.setDyedColor(stack, 0xff4040);
		item.setCorners(stack, EnumGrimoireCorners.BOUND);
		item.setCore(stack, EnumGrimoireCores.YELLOW);
		return stack;
	}

	public static boolean isBound(ItemStack stack)
	{
		// A stack that carries the marker still reads as unbound whenever Blood Magic is not
		// loaded.
		return PGCompat.bloodmagicLoaded && stack.func_77942_o() && stack.func_77978_p().func_74764_b(BOUND);
	}

	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
	{
		// The first use of a bound book with no owner only claims it for the player. No GUI opens
		// and no casting starts on that call.
		if (isBound(stack) && SoulNetworkHandler.getOwnerName(stack).equals(""))
		{
			PGBloodMagicHelper.checkAndSetItemOwner(stack, player);
			return stack;
		}
		if (player.func_70093_af() || (player.field_71071_by.func_70431_c(stack) || player.field_71070_bA != player.field_71069_bz))
		{
			// openGUI returns false only when the player is not sneaking. The non-sneaking cases
			// of this condition therefore begin charging, with the duration that func_77626_a
			// gives.
			if (!this.openGUI(world, player, stack))
			{
				player.func_71008_a(stack, this.func_77626_a(stack));
			}
		}
		else if (world.field_72995_K && PGSpellHelper.isFinalized(stack))
		{
			openBookGUI(stack, player);
		}
		return stack;
	}
	
	/* SPELL */

	@Override
	public void onUsingTick(ItemStack book, EntityPlayer player, int count)
	{
		ItemStack spellStack = this.GetActiveItemStack(book);
		if (spellStack == null)
			return;

		// Ensure that NBT of book is forwarded to dummied spells during charge
		// up.
		if (PGSpellHelper.isDummySpell(book, spellStack))
		{
			// Slot 1 of the recipe inventory is used in place of the dummy. If that slot is empty
			// or untagged, the code falls through and ticks the dummy itself.
			ItemStack recipeStack = InventoryGrimoireRecipe.readInventoryRecipeNBT(book.func_77978_p())[1];
			if (recipeStack != null && recipeStack.func_77942_o())
			{
				setTag(recipeStack, book);
				ItemsCommonProxy.spell.onUsingTick(recipeStack, player, count);
				return;
			}
		}

		setTag(spellStack, book);
		ItemsCommonProxy.spell.onUsingTick(spellStack, player, count);
	}

	@Override
	public void func_77615_a(ItemStack book, World world, EntityPlayer player, int count)
	{
		// Releasing while sneaking opens the GUI and casts nothing. openGUI returns true on both
		// sides, so the client stops here too.
		if (openGUI(world, player, book))
		{
			return;
		}
		ItemStack spellStack = this.GetActiveItemStack(book);
		if (spellStack == null)
			return;

		// Ensure that NBT of book is forwarded to dummied spells on
		// release.
		if (PGSpellHelper.isDummySpell(book, spellStack))
		{
			ItemStack recipeStack = InventoryGrimoireRecipe.readInventoryRecipeNBT(book.func_77978_p())[1];
			if (recipeStack != null && recipeStack.func_77942_o())
			{
				setTag(recipeStack, book);
				ItemsCommonProxy.spell.func_77615_a(recipeStack, world, player, count);
				return;
			}
		}

		setTag(spellStack, book);
		ItemsCommonProxy.spell.func_77615_a(spellStack, world, player, count);
	}

	public void setTag(ItemStack spellStack, ItemStack book)
	{
		if (isBound(book))
		{
			// The bloodMagic entry is only written for bound books. The damage bonus below is
			// written either way.
			PGSpellHelper.getSpellNBT(spellStack).func_74778_a("bloodMagic", SoulNetworkHandler.getOwnerName(book));
		}
		PGSpellHelper.getSpellNBT(spellStack).func_74776_a("damageBonus", damageBonus);
	}

	// Clears the session hash if no grimoire container is opened
	@Override
	public void func_77663_a(ItemStack par1ItemStack, World par2World, Entity entity, int par4, boolean par5)
	{
		// This runs only server-side and only when a session hash exists. The hash is dropped, and
		// super called, when the holder is not a player or the player's open container is not an
		// AbstractContainerGrimoire. In every other case super is skipped.
		if (!entity.field_70170_p.field_72995_K && par1ItemStack != null && PGNBTHelper.getSessionHash(par1ItemStack) != null)
		{
			if (!(entity instanceof EntityPlayer) || !(((EntityPlayer) entity).field_71070_bA instanceof AbstractContainerGrimoire))
			{
				PGNBTHelper.removeSessionHash(par1ItemStack);
				super.func_77663_a(par1ItemStack, par2World, entity, par4, par5);
			}
		}
	}

	// STACK NBT

	@Override
	public ItemStack[] getActiveScrollInventory(ItemStack book)
	{
		return InventoryGrimoireSpell.readLineSpells(book);
	}

	@Override
	public ItemSpellBase GetActiveScroll(ItemStack book)
	{
		// A selected stack is assumed to hold an ItemSpellBase item, otherwise the cast fails.
		ItemStack r = InventoryGrimoireSpell.getSelected(book);
		if (r == null)
			return null;
		return (ItemSpellBase) r.func_77973_b();
	}

	@Override
	public ItemStack GetActiveItemStack(ItemStack book)
	{
		return InventoryGrimoireSpell.getSelected(book);
	}

	@Override
	public InventorySpellBook ConvertToInventory(ItemStack book)
	{
		return null;
	}

	@Override
	public void SetActiveSlot(ItemStack book, int slot)
	{
		InventoryGrimoireSpell.setInline(book, slot);
	}

	@Override
	public int GetActiveSlot(ItemStack book)
	{
		return InventoryGrimoireSpell.getInline(book);
	}

	@Override
	public void replaceAciveItemStack(ItemStack book, ItemStack spell)
	{
		InventoryGrimoireSpell.setCurrentSpell(book, spell);
	}

	@Override
	public void UpdateStackTagCompound(ItemStack book, ItemStack[] values)
	{
		InventoryGrimoireSpell.setInventory(book, values);
	}
	
	@Override
	public int SetNextSlot(ItemStack book)
	{
		// The selection cycles through eight slots, so from slot 7 the next slot is (7 + 1) % 8 =
		// 0.
		int next = (InventoryGrimoireSpell.getInline(book) + 1) % 8;
		InventoryGrimoireSpell.setInline(book, next);
		return next;
	}

	@Override
	public int SetPrevSlot(ItemStack book)
	{
		// Adding 8 keeps the operand non-negative, because Java's % keeps the sign. From slot 0:
		// (0 - 1 + 8) % 8 = 7.
		int prev = (this.GetActiveSlot(book) - 1 + 8) % 8;
		InventoryGrimoireSpell.setInline(book, prev);
		return prev;
	}

	@Override
	public ItemStack[] ReadFromStackTagCompound(ItemStack itemStack)
	{
		return InventoryGrimoireSpell.readInventorySpellNBT(itemStack.func_77978_p());
	}

	// GUI
	@SideOnly(Side.CLIENT)
	private static void openBookGUI(ItemStack stack, EntityPlayer player)
	{
		Minecraft.func_71410_x().func_147108_a(new GuiScreenBook(player, stack, false));
	}

	private boolean openGUI(World world, EntityPlayer player, ItemStack book)
	{
		if (!player.func_70093_af())
			return false;
		// Only the server opens the GUI. Page 0 picks the spells GUI and any other page picks the
		// recipes GUI.
		if (!world.field_72995_K)
			PGMiscHelper.openGUI(player, world, InventoryGrimoireSpell.getPage(book) == 0 ? PGGuis.GUI.GRIMOIRE_SPELLS : PGGuis.GUI.GRIMOIRE_RECIPES);
		return true;
	}

	// RENDERING

	public int getRenderPasses(int metadata)
	{
		// Four passes, one per CUSTOM_NAMES entry.
		return CUSTOM_NAMES.length;
	}

	public boolean func_77623_v()
	{
		return true;
	}

	@Override
	public void func_94581_a(IIconRegister register)
	{
		// Textures are looked up in a folder named after field_111218_cA. The "empty" texture sits
		// outside that folder.
		String path = "am2pg:" + this.field_111218_cA + "/";
		this.field_77791_bV = register.func_94245_a(path + this.field_111218_cA);
		this.archmage = register.func_94245_a(path + special_name);
		this.empty = register.func_94245_a("am2pg:empty");
		for (int j = 0; j < CUSTOM_NAMES.length; j++)
		{
			customs[j] = register.func_94245_a(path + CUSTOM_NAMES[j]);
		}
	}

	@Override
	@SideOnly(Side.CLIENT)
	public IIcon getIcon(ItemStack itemStack, int pass)
	{
		// The archmage icon replaces every pass when the local client player passes the PGFellas
		// ArchMage check, ahead of the core check.
		if (PGFellas.isFella(Minecraft.func_71410_x().field_71439_g, PGFellas.ArchMage))
		{
			return this.archmage;
		}
		else if (!this.hasCore(itemStack) && pass == 3)
		{
			// A book without a core draws the empty icon on the core pass.
			return this.empty;
		}
		return this.func_77618_c(itemStack.func_77960_j(), pass);
	}

	@Override
	public IIcon func_77617_a(int pass)
	{
		return this.field_77791_bV;
	}

	@Override
	public IIcon func_77618_c(int metadata, int pass)
	{
		// Indexes customs directly, so only passes 0 to 3 are valid.
		return this.customs[pass];
	}

	public int func_82790_a(ItemStack itemStack, int pass)
	{
		// Pass 0 stays untinted at 0xffffff. A missing core also falls back to 0xffffff on pass 3.
		switch (pass)
		{
		case 1:
			return this.getDyedColor(itemStack);
		case 2:
			return this.getCorners(itemStack).getColor();
		case 3:
			return this.hasCore(itemStack) ? this.getCore(itemStack).getColor() : 0xffffff;
		}
		return 0xffffff;
	}

	//DYE
	@Override
	public int getDefaultColor(ItemStack itemstack)
	{
		return 0x9C73C0;
	}

	@Override
	@Nullable
	public ItemStack getBleach(ItemStack itemstack)
	{
		return new ItemStack(Items.field_151131_as);
	}
	
	//CORE
	@Override
	public EnumGrimoireCores defaultCore()
	{
		return EnumGrimoireCores.EMPTY;
	}

	@Override
	public boolean hasCore(ItemStack itemstack)
	{
		if (itemstack.func_77942_o()){
			NBTTagCompound tagCompound = itemstack.func_77978_p();
			// NBT type id 1 is a byte. A stored EMPTY ordinal counts as having no core.
			if (tagCompound.func_150297_b("spell_book_core", 1))
			{
				return tagCompound.func_74771_c("spell_book_core") != EnumGrimoireCores.EMPTY.ordinal();
			}
		}
		return false;
	}
	
	@Override
	public void setCore(ItemStack itemstack, EnumGrimoireCores core)
	{
		NBTTagCompound tagCompound = itemstack.func_77978_p();
		if (tagCompound == null)
		{
			tagCompound = new NBTTagCompound();
			itemstack.func_77982_d(tagCompound);
		}
		tagCompound.func_74774_a("spell_book_core", (byte) core.ordinal());
	}

	@Override
	public EnumGrimoireCores getCore(ItemStack itemstack)
	{
		NBTTagCompound tagCompound = itemstack.func_77978_p();
		if (tagCompound == null)
		{
			return defaultCore();
		}
		// With a tag but no core key, getByte returns 0, which is EMPTY. Ordinals are what is
		// stored, so reordering the enum would change the meaning of existing stacks.
		return EnumGrimoireCores.values()[tagCompound.func_74771_c("spell_book_core")];
	}
	
	@Override
	public void removeCore(ItemStack itemstack)
	{
		// A stored EMPTY byte fails hasCore, so that entry is never removed here.
		if(this.hasCore(itemstack))
		{
			itemstack.func_77978_p().func_82580_o("spell_book_core");
		}
	}

	//CORNERS
	@Override
	public EnumGrimoireCorners defaultCorners()
	{
		return EnumGrimoireCorners.IRON;
	}

	@Override
	public boolean hasCorners(ItemStack itemstack)
	{
		if (!itemstack.func_77942_o())
		{
			return false;
		}
		NBTTagCompound tagCompound = itemstack.func_77978_p();
		// Any byte entry counts as corners, including the stored IRON default.
		return tagCompound.func_150297_b("spell_book_corners", 1);
	}

	@Override
	public void setCorners(ItemStack itemstack, EnumGrimoireCorners corners)
	{
		NBTTagCompound tagCompound = itemstack.func_77978_p();
		if (tagCompound == null)
		{
			tagCompound = new NBTTagCompound();
			itemstack.func_77982_d(tagCompound);
		}
		tagCompound.func_74774_a("spell_book_corners", (byte) corners.ordinal());
	}

	@Override
	public EnumGrimoireCorners getCorners(ItemStack itemstack)
	{
		NBTTagCompound tagCompound = itemstack.func_77978_p();
		if (tagCompound == null)
		{
			return defaultCorners();
		}
		// A missing key reads as 0, which is IRON and matches defaultCorners.
		return EnumGrimoireCorners.values()[tagCompound.func_74771_c("spell_book_corners")];
	}
	
	@Override
	public void removeCorners(ItemStack itemstack)
	{
		if(this.hasCorners(itemstack))
		{
			itemstack.func_77978_p().func_82580_o("spell_book_corners");
		}
	}

	/**
	 * Constants are persisted by ordinal, so new ones must be added only at the end.
	 */
	public enum EnumGrimoireCores
	{
		EMPTY(0xffffff),
		BLUE(0x66b2ff),
		GREEN(0x44cd29),
		RED(0xc04d4d),
		WHITE(0xffffff),
		YELLOW(0xffff00);
		private final int color;

		private EnumGrimoireCores(int color)
		{
			this.color = color;
		}

		public int getColor()
		{
			return this.color;
		}
	}
	/**
	 * Persisted by ordinal like the cores. BOUND is the value setBound applies.
	 */
	public enum EnumGrimoireCorners
	{
		IRON(0xffffff),
		GOLD(0xffd700),
		SUNSTONE(0xe35f3d),
		COSMIC(0x000000),
		BOUND(0xffff00);
		private final int color;

		private EnumGrimoireCorners(int color)
		{
			this.color = color;
		}

		public int getColor()
		{
			return this.color;
		}
	}
}
