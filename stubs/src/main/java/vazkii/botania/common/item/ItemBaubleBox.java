// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.common.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ItemBaubleBox extends Item {
    public static final int SIZE = 24;

    public ItemBaubleBox() {
        func_77625_d(1);
    }

    public static ItemStack[] loadStacks(ItemStack box) {
        ItemStack[] stacks = new ItemStack[SIZE];
        if (box.func_77942_o()) {
            NBTTagList items = box.func_77978_p().func_150295_c("Items", 10);
            for (int i = 0; i < items.func_74745_c(); i++) {
                NBTTagCompound entry = items.func_150305_b(i);
                int slot = entry.func_74771_c("Slot") & 255;
                if (slot < SIZE)
                    stacks[slot] = ItemStack.func_77949_a(entry);
            }
        }
        return stacks;
    }

    public static void setStacks(ItemStack box, ItemStack[] stacks) {
        NBTTagList items = new NBTTagList();
        for (int i = 0; i < stacks.length && i < SIZE; i++) {
            if (stacks[i] == null)
                continue;
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74774_a("Slot", (byte) i);
            stacks[i].func_77955_b(entry);
            items.func_74742_a(entry);
        }
        if (!box.func_77942_o())
            box.func_77982_d(new NBTTagCompound());
        box.func_77978_p().func_74782_a("Items", items);
    }
}
