// Stand-in for Tinkers' Construct: the extra armour inventory of one player.
package tconstruct.armor.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.SlotArrayInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ArmorExtended extends SlotArrayInventory {
    public final ItemStack[] inventory = new ItemStack[7];
    public EntityPlayer player;

    public ArmorExtended(EntityPlayer player) {
        this.player = player;
    }

    @Override
    protected ItemStack[] slots() {
        return inventory;
    }

    @Override
    public String func_145825_b() {
        return "Knapsack";
    }

    @Override
    public boolean func_70300_a(EntityPlayer p) {
        return p == player;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return slot >= 0 && slot < inventory.length;
    }

    public void saveToNBT(NBTTagCompound tag) {
        tag.func_74782_a("Inventory", SlotArrayInventory.writeSlots(inventory));
    }

    public void readFromNBT(NBTTagCompound tag) {
        SlotArrayInventory.readSlots(tag.func_150295_c("Inventory", 10), inventory);
    }
}
