// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {
    public static int func_77506_a(int id, ItemStack stack) {
        if (stack == null) return 0;
        NBTTagList list = stack.func_77986_q();
        if (list == null) return 0;
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            if (tag.func_74765_d("id") == id) return tag.func_74765_d("lvl");
        }
        return 0;
    }

    public static Map<Integer, Integer> func_82781_a(ItemStack stack) {
        Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();
        // Reads only the item's ench list, while Minecraft reads an enchanted book's stored
        // enchantments instead.
        NBTTagList list = stack.func_77986_q();
        if (list == null) return map;
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            map.put((int) tag.func_74765_d("id"), (int) tag.func_74765_d("lvl"));
        }
        return map;
    }

    public static void func_82782_a(Map<Integer, Integer> enchantments, ItemStack stack) {
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Integer, Integer> e : enchantments.entrySet()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74777_a("id", (short) e.getKey().intValue());
            tag.func_74777_a("lvl", (short) e.getValue().intValue());
            list.func_74742_a(tag);
        }
        if (list.func_74745_c() > 0) {
            if (stack.func_77978_p() == null) stack.func_77982_d(new NBTTagCompound());
            // Always writes ench, while Minecraft adds an enchanted book's entries to its stored
            // enchantments.
            stack.func_77978_p().func_74782_a("ench", list);
        } else if (stack.func_77942_o()) {
            stack.func_77978_p().func_82580_o("ench");
        }
    }
}
