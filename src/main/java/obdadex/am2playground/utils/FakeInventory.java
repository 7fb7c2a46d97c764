/*
 * Wraps a caller-supplied ItemStack array as a read-only IInventory: slot count and slot reads
 * come straight from the array, while writes, decrements and player use are ignored or refused.
 */
package obdadex.am2playground.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class FakeInventory implements IInventory {

    @Override
    public int func_70302_i_(){
        // The size is the wrapped array's length, so a null array fails here.
        return inventory.length;
    }

    @Override
    public ItemStack func_70301_a(int index){
        // There is no bounds check, so an index outside 0 to length minus 1 throws
        // ArrayIndexOutOfBoundsException.
        return inventory[index];
    }

    @Override
    public ItemStack func_70298_a(int index, int amount){
        return null;
    }

    @Override
    public ItemStack func_70304_b(int index){
        // Returns the stored stack without clearing its slot.
        return func_70301_a(index);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack){}

    @Override
    public String func_145825_b(){
        return null;
    }

    @Override
    public boolean func_145818_k_(){
        return false;
    }

    @Override
    public int func_70297_j_(){
        return 0;
    }

    @Override
    public void func_70296_d(){}

    @Override
    public boolean func_70300_a(EntityPlayer player){
        return false;
    }

    @Override
    public void func_70295_k_(){}

    @Override
    public void func_70305_f(){}

    @Override
    public boolean func_94041_b(int slot, ItemStack stack){
        return false;
    }

    private final ItemStack[] inventory;

    public FakeInventory(ItemStack[] why) {
        // The array is kept by reference, so the caller's later edits show through.
        this.inventory = why;
    }
}
