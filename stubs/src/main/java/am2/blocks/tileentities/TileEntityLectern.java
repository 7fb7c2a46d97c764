// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks.tileentities;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import java.util.ArrayList;

public class TileEntityLectern extends TileEntity {
    private ItemStack stack;

    public ArrayList<Item> getValidItems() {
        ArrayList<Item> validItems = new ArrayList<Item>();
        validItems.add(Items.field_151164_bB);
        return validItems;
    }

    public ItemStack getStack() {
        return stack;
    }

    public boolean hasStack() {
        return stack != null;
    }

    public void setStack(ItemStack stack) {
        if (stack == null || getValidItems().contains(stack.func_77973_b())) {
            this.stack = stack;
        }
    }

    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        stack = tag.func_74764_b("stack") ? ItemStack.func_77949_a(tag.func_74775_l("stack")) : null;
    }

    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        if (stack != null) tag.func_74782_a("stack", stack.func_77955_b(new NBTTagCompound()));
    }
}
