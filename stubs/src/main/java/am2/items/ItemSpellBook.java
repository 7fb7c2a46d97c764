// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

import am2.api.spell.ItemSpellBase;
import am2.containers.InventorySpellBook;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ItemSpellBook extends ArsMagicaItem {
    public static final String ACTIVE_SLOT = "spellbookactiveslot";
    public static final String CONTENTS = "spellbookcontents";

    public ItemSpellBook() {
        this("spellBook");
    }

    public ItemSpellBook(String name) {
        super(name);
        func_77625_d(1);
    }

    public ItemStack[] getActiveScrollInventory(ItemStack book) {
        ItemStack[] all = ReadFromStackTagCompound(book);
        ItemStack[] active = new ItemStack[InventorySpellBook.activeInventorySize];
        System.arraycopy(all, 0, active, 0, active.length);
        return active;
    }

    public ItemSpellBase GetActiveScroll(ItemStack book) {
        ItemStack stack = GetActiveItemStack(book);
        return stack == null ? null : (ItemSpellBase) stack.func_77973_b();
    }

    public ItemStack GetActiveItemStack(ItemStack book) {
        ItemStack stack = ReadFromStackTagCompound(book)[GetActiveSlot(book)];
        return stack == null ? null : stack.func_77946_l();
    }

    public InventorySpellBook ConvertToInventory(ItemStack book) {
        InventorySpellBook inventory = new InventorySpellBook();
        inventory.SetInventoryContents(ReadFromStackTagCompound(book));
        return inventory;
    }

    public void SetActiveSlot(ItemStack book, int slot) {
        if (slot < 0 || slot >= InventorySpellBook.activeInventorySize) slot = 0;
        tag(book).func_74768_a(ACTIVE_SLOT, slot);
    }

    public int GetActiveSlot(ItemStack book) {
        if (!book.func_77942_o()) return 0;
        int slot = book.func_77978_p().func_74762_e(ACTIVE_SLOT);
        return slot < 0 || slot >= InventorySpellBook.activeInventorySize ? 0 : slot;
    }

    public void replaceAciveItemStack(ItemStack book, ItemStack spell) {
        ItemStack[] contents = ReadFromStackTagCompound(book);
        contents[GetActiveSlot(book)] = spell;
        UpdateStackTagCompound(book, contents);
    }

    public void UpdateStackTagCompound(ItemStack book, ItemStack[] values) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) continue;
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74774_a("Slot", (byte) i);
            values[i].func_77955_b(entry);
            list.func_74742_a(entry);
        }
        tag(book).func_74782_a(CONTENTS, list);
    }

    public int SetNextSlot(ItemStack book) {
        int slot = (GetActiveSlot(book) + 1) % InventorySpellBook.activeInventorySize;
        SetActiveSlot(book, slot);
        return slot;
    }

    public int SetPrevSlot(ItemStack book) {
        int slot = (GetActiveSlot(book) + InventorySpellBook.activeInventorySize - 1) % InventorySpellBook.activeInventorySize;
        SetActiveSlot(book, slot);
        return slot;
    }

    public ItemStack[] ReadFromStackTagCompound(ItemStack book) {
        ItemStack[] contents = new ItemStack[InventorySpellBook.inventorySize];
        if (book == null || !book.func_77942_o()) return contents;
        NBTTagList list = book.func_77978_p().func_150295_c(CONTENTS, 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound entry = list.func_150305_b(i);
            int slot = entry.func_74771_c("Slot");
            if (slot >= 0 && slot < contents.length) contents[slot] = ItemStack.func_77949_a(entry);
        }
        return contents;
    }

    private static NBTTagCompound tag(ItemStack book) {
        if (!book.func_77942_o()) book.func_77982_d(new NBTTagCompound());
        return book.func_77978_p();
    }
}
