// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.playerextensions;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class RiftStorage implements IInventory, IExtendedEntityProperties {
    public static final String identifier = "RiftStorage";

    private final ItemStack[] inventory = new ItemStack[54];
    private int accessLevel = 1;

    public static RiftStorage For(EntityPlayer player) {
        Object props = player.getExtendedProperties(identifier);
        if (props instanceof RiftStorage) return (RiftStorage) props;
        RiftStorage created = new RiftStorage();
        player.registerExtendedProperties(identifier, created);
        return created;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int level) {
        accessLevel = level;
    }

    public int func_70302_i_() {
        return inventory.length;
    }

    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < inventory.length ? inventory[slot] : null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = func_70301_a(slot);
        if (stack == null) return null;
        if (stack.field_77994_a <= amount) {
            inventory[slot] = null;
            return stack;
        }
        ItemStack split = stack.func_77979_a(amount);
        if (stack.field_77994_a == 0) inventory[slot] = null;
        return split;
    }

    public ItemStack func_70304_b(int slot) {
        ItemStack stack = func_70301_a(slot);
        if (stack != null) inventory[slot] = null;
        return stack;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot >= 0 && slot < inventory.length) inventory[slot] = stack;
    }

    public String func_145825_b() {
        return "Rift Storage";
    }

    public boolean func_145818_k_() {
        return false;
    }

    public int func_70297_j_() {
        return 64;
    }

    public void func_70296_d() {
    }

    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    public void func_70295_k_() {
    }

    public void func_70305_f() {
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public void init(Entity entity, World world) {
    }

    @Override
    public void saveNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null) continue;
            NBTTagCompound item = new NBTTagCompound();
            item.func_74774_a("Slot", (byte) i);
            inventory[i].func_77955_b(item);
            list.func_74742_a(item);
        }
        tag.func_74782_a("Items", list);
        tag.func_74768_a("accessLevel", accessLevel);
        compound.func_74782_a(identifier, tag);
    }

    @Override
    public void loadNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = compound.func_74775_l(identifier);
        NBTTagList list = tag.func_150295_c("Items", 10);
        for (int i = 0; i < inventory.length; i++) inventory[i] = null;
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound item = list.func_150305_b(i);
            int slot = item.func_74771_c("Slot") & 0xFF;
            if (slot < inventory.length) inventory[slot] = ItemStack.func_77949_a(item);
        }
        accessLevel = tag.func_74764_b("accessLevel") ? tag.func_74762_e("accessLevel") : 1;
    }
}
