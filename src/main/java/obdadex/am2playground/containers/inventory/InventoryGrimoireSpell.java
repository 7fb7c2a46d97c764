/*
 * Stores a grid of spell items, 10 lines of 8 slots, inside a grimoire's NBT, along with a
 * selected line and an in-line slot. Static helpers read and write the whole spell list and the
 * selection bytes. Each change to the contents or selection rereads the list, picks the selected
 * spell and copies its enchantments onto the book. An instance wraps one tag compound as an
 * inventory: the constructor and openInventory load it into an array, and markDirty or closing
 * writes the array back into the same compound.
 */
package obdadex.am2playground.containers.inventory;

import obdadex.am2playground.items.ItemGrimoire;

import am2.enchantments.AMEnchantmentHelper;
import am2.enchantments.AMEnchantments;
import am2.items.ItemsCommonProxy;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class InventoryGrimoireSpell implements IInventory {
	public static final int lineSize = 8;
	public static final int linesCount = 10;
	/**
	 * 80 slots in all; every index stays below 128, so it fits in the byte written by
	 * writeSpellNBT.
	 */
	public static final int inventorySpellsSize = lineSize * linesCount;
	private final NBTTagCompound stackTag;
	private ItemStack[] inventoryItems;

	/**
	 * The tag is kept, not copied, so markDirty later writes the edited array back into the same
	 * compound the caller passed in.
	 */
	public InventoryGrimoireSpell(NBTTagCompound nbtHolder) {
		stackTag = nbtHolder;
		// Reads items from the tag
		this.func_70295_k_();
	}

	
	public static ItemStack[] readLineSpells(ItemStack stack) {
		ItemStack[] spells = readInventorySpellNBT(stack.func_77978_p());
		ItemStack[] line = new ItemStack[lineSize];

		int selectedLine = getLine(stack);
		if (selectedLine != -1 && spells.length >= (selectedLine + 1) * lineSize)
			System.arraycopy(spells, selectedLine * lineSize, line, 0, lineSize);

		return line;
	}

	/**
	 * Spells are placed by their stored index rather than their list position, so a list that
	 * skips empty slots still lands in the right places; a later entry with the same index
	 * overwrites an earlier one.
	 */
	public static ItemStack[] readInventorySpellNBT(NBTTagCompound tag) {
		ItemStack[] items = new ItemStack[inventorySpellsSize];

		// stack has no tag
		if (tag == null)
			return items;

		// Type 10 asks for compound entries; a missing key yields an empty list, giving an
		// all-null array.
		NBTTagList list = tag.func_150295_c(NBTLabels.SPELL_INVENTORY, 10);

		for (int i = 0; i < list.func_74745_c(); ++i) {
			// Reads next spell from the nbt list
			NBTTagCompound spell = list.func_150305_b(i);
			// The index is a signed byte, so anything outside 0..79 is dropped rather than thrown.
			int index = spell.func_74771_c(NBTLabels.SPELL_INDEX);
			if (index < 0 || index >= items.length)
				continue;
			items[index] = readSpellNBT(spell);
		}

		return items;
	}

	public static ItemStack readSpellNBT(NBTTagCompound tag) {
		if (tag == null || tag.func_82582_d())
			return null;
		else {
			// The count is not stored, so every restored spell has a stack size of 1.
			ItemStack stack = new ItemStack(ItemsCommonProxy.spell, 1, tag.func_74765_d(NBTLabels.SPELL_META));
			stack.func_77982_d(tag.func_74775_l(NBTLabels.SPELL_DATA));
			return stack;
		}
	}

	/**
	 * A new list replaces the old one, so slots cleared in the array disappear from the tag.
	 */
	public static void writeInventorySpellNBT(NBTTagCompound tag, ItemStack[] spells) {
		NBTTagList list = new NBTTagList();

		// Writes spells to list
		for (byte i = 0; i < spells.length; i++) {
			ItemStack stack = spells[i];
			writeSpellNBT(list, stack, i);
		}

		// inject created list into tag
		tag.func_74782_a(NBTLabels.SPELL_INVENTORY, list);
	}

	public static void writeSpellNBT(NBTTagList list, ItemStack stack, byte index) {
		// Empty slots are not written to the list
		NBTTagCompound tag = new NBTTagCompound();

		if (stack != null) {
			// Meta is stored as a short, and a damage value outside the short range would wrap.
			tag.func_74777_a(NBTLabels.SPELL_META, (short) stack.func_77960_j());
			tag.func_74774_a(NBTLabels.SPELL_INDEX, index);
			// Spell might not have nbt
			if (stack.func_77978_p() != null)
				tag.func_74782_a(NBTLabels.SPELL_DATA, stack.func_77978_p());

			list.func_74742_a(tag);
		}
	}

	/** Updates all inventory spells saved inside book */
	public static void setInventory(ItemStack stack, ItemStack[] spell) {
		if (stack == null)
			return;

		if (stack.func_77978_p() == null)
			stack.func_77982_d(new NBTTagCompound());

		writeInventorySpellNBT(stack.func_77978_p(), spell);
		syncEnchantment(getSelected(stack), stack);
	}

	/** Updates current spell inside book */
	public static void setCurrentSpell(ItemStack stack, ItemStack spell) {
		// A read-modify-write of the whole list; for a non-grimoire stack getSlot gives 0, so slot
		// 0 is replaced.
		ItemStack[] inv = readInventorySpellNBT(stack.func_77978_p());
		inv[getSlot(stack)] = spell;
		setInventory(stack, inv);
	}

	/* Returns which page of inventory is being used by book */
	public static byte getPage(ItemStack stack) {
		if (stack == null)
			return 0;

		if (stack.func_77978_p() == null) {
			stack.func_77982_d(new NBTTagCompound());
			setPage(stack, (byte) 0);
			return 0;
		}
		return stack.func_77978_p().func_74771_c(NBTLabels.GRIMOIRE_PAGE);
	}

	/** Changes inventory page of book */
	public static void setPage(ItemStack stack, byte page) {
		if (stack == null)
			return;

		if (stack.func_77978_p() == null)
			stack.func_77982_d(new NBTTagCompound());

		stack.func_77978_p().func_74774_a(NBTLabels.GRIMOIRE_PAGE, page);
	}

	public static ItemStack getSelected(ItemStack stack) {
		// Decodes the full list on each call to pick one entry.
		return readInventorySpellNBT(stack.func_77978_p())[getSlot(stack)];
	}

	/** Gets inline + line size * line position */
	public static int getSlot(ItemStack stack) {
		if (isInvalid(stack))
			return 0;
		return getInline(stack) + lineSize * getLine(stack);
	}

	public static int getLine(ItemStack stack) {
		int line;
		if (isInvalid(stack))
			return 0;

		if (stack.func_77978_p() == null) {
			setLine(stack, 0);
			return 0;
		}

		line = stack.func_77978_p().func_74771_c(NBTLabels.GRIMOIRE_LINE);
		// Clamps the stored byte into 0..9, so 12 reads as 9 and -3 as 0.
		return line > linesCount - 1 ? linesCount - 1 : line < 0 ? 0 : line;
	}

	/**
	 * Changes current line to next line
	 */
	public static void nextLine(ItemStack stack) {
		int line = getLine(stack) + 1;
		if (line > linesCount - 1)
			line = 0;
		setLine(stack, line);
	}

	/**
	 * Changes current line to previous line
	 */
	public static void prevLine(ItemStack stack) {
		int line = getLine(stack) - 1;
		if (line < 0)
			line = linesCount - 1;
		setLine(stack, line);
	}

	public static void setLine(ItemStack stack, int line) {
		if (stack.func_77978_p() == null)
			stack.func_77982_d(new NBTTagCompound());
		// Values are stored modulo 10, so 13 becomes 3; a negative value stores 10, which getLine
		// reads back as 9.
		stack.func_77978_p().func_74774_a(NBTLabels.GRIMOIRE_LINE, (byte) (line < 0 ? linesCount : line % linesCount));
		syncEnchantment(getSelected(stack), stack);
	}

	public static int getInline(ItemStack stack) {
		if (isInvalid(stack))
			return 0;

		// Reads the tag field directly; the clamp below keeps the slot in 0..7.
		if (stack.field_77990_d == null) {
			setInline(stack, 0);
			return 0;
		}

		int slot = stack.field_77990_d.func_74771_c(NBTLabels.GRIMOIRE_SLOT);
		return slot > lineSize - 1 ? lineSize - 1 : slot < 0 ? 0 : slot;
	}

	public static void setInline(ItemStack stack, int slot) {
		// The cast wraps before the clamp, so 300 becomes 44 and is then stored as 7.
		setInline(stack, (byte) slot);
	}

	public static void setInline(ItemStack stack, byte slot) {
		if (stack.func_77978_p() == null)
			stack.func_77982_d(new NBTTagCompound());
		if (slot < 0)
			slot = 0;
		if (slot > lineSize - 1)
			slot = lineSize - 1;
		stack.func_77978_p().func_74774_a(NBTLabels.GRIMOIRE_SLOT, slot);
		syncEnchantment(getSelected(stack), stack);
	}

	private static void syncEnchantment(ItemStack spell, ItemStack book) {
		// With an empty selected slot nothing is copied, but the soulbound check still runs on the
		// book's existing enchantments.
		if (spell != null)
			AMEnchantmentHelper.copyEnchantments(spell, book);
		// reconfigure soulbinding in case spell had any soulbound enchant on it
		if (EnchantmentHelper.func_77506_a(AMEnchantments.soulbound.field_77352_x, book) > 0)
			AMEnchantmentHelper.soulbindStack(book);
	}

	private static boolean isInvalid(ItemStack stack) {
		return (stack == null || !(stack.func_77973_b() instanceof ItemGrimoire));
	}

	@Override
	public int func_70302_i_() {
		return inventorySpellsSize;
	}

	@Override
	public ItemStack func_70301_a(int index) {
		// Out-of-range indices give null instead of throwing.
		if (index < 0 || index > inventoryItems.length - 1)
			return null;
		return inventoryItems[index];
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount) {
		ItemStack itemstack;


		if (inventoryItems[slot] != null) {
			// Restored spells have a count of 1, so any request of 1 or more removes the whole
			// stack.
			if (inventoryItems[slot].field_77994_a <= amount) {
				itemstack = inventoryItems[slot];
				inventoryItems[slot] = null;
				return itemstack;
			} else {
				ItemStack itemstack1 = inventoryItems[slot].func_77979_a(amount);

				if (inventoryItems[slot].field_77994_a == 0)
					inventoryItems[slot] = null;

				return itemstack1;
			}
		} else
			return null;
	}

	@Override
	public void func_70299_a(int index, ItemStack stack) {
		inventoryItems[index] = stack;
	}

	@Override
	public String func_145825_b() {
		return "Spell Book";
	}

	@Override
	public boolean func_145818_k_() {
		return false;
	}

	@Override
	public int func_70297_j_() {
		return 1;
	}

	@Override
	public boolean func_70300_a(EntityPlayer player) {
		return true;
	}

	@Override
	public void func_70305_f() {
		// Closing writes the array back to the tag, so edits made through the inventory are kept.
		this.func_70296_d();
	}

	@Override
	public boolean func_94041_b(int index, ItemStack itemstack) {
		// Always false, so automated insertion into any slot is refused.
		return false;
	}

	@Override
	public void func_70296_d() {
		writeInventorySpellNBT(stackTag, inventoryItems);
	}

	@Override
	public void func_70295_k_() {
		inventoryItems = readInventorySpellNBT(stackTag);
	}

	public ItemStack[] getItems() {
		return this.inventoryItems;
	}

	@Override
	public ItemStack func_70304_b(int index) {
		if (inventoryItems[index] != null) {
			ItemStack stack = inventoryItems[index];
			inventoryItems[index] = null;
			return stack;
		} else
			return null;
	}

	/**
	 * NBT key names shared by the book tag and each spell entry.
	 */
	public static final class NBTLabels {
		public static final String GRIMOIRE_PAGE = "spell_book_page";

		public static final String GRIMOIRE_LINE = "spell_book_line";

		public static final String GRIMOIRE_SLOT = "spell_book_slot";

		public static final String SPELL_INVENTORY = "spell_book_inventory";
		public static final String SPELL_INDEX = "index";
		public static final String SPELL_DATA = "data";
		public static final String SPELL_META = "meta";

		private NBTLabels() {
		}
	}
}
