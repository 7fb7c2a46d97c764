package obdadex.am2playground.containers.slots;

import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;

import am2.items.ItemsCommonProxy;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotSpellbook extends Slot {

    public SlotSpellbook(InventoryGrimoireSpell data, int index, int x, int y) {
        super(data, index, x, y);
    }

    @Override
    public boolean func_75214_a(ItemStack is) {
        // Only AM2 spells, since the book stores every entry back as that item.
        return is != null && is.func_77973_b() == ItemsCommonProxy.spell;
    }
}
