/*
 * The scan accepts one grimoire and one command block item, in any slots, and nothing else. The
 * result is a one-item copy of the grimoire with the flag flipped, so crafting it again flips it
 * back. Matching comes from RecipeGridResult, so this method is also the match test.
 */
package obdadex.am2playground.crafts.recipes.grimoire;

import obdadex.am2playground.crafts.recipes.RecipeGridResult;
import obdadex.am2playground.items.ItemGrimoire;

import net.minecraft.init.Blocks;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A grimoire plus a command block toggles the grimoire's "Debug" flag, under which every recipe
 * in it counts as valid (see InventoryGrimoireRecipe.debug).
 */
public class RecipeGrimoireDebug extends RecipeGridResult {
    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack grimoire = null;
        boolean foundKey = false;
        for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
            ItemStack temp = inv.func_70301_a(slot);
            if (temp == null)
                continue;
            if (grimoire == null && temp.func_77973_b() instanceof ItemGrimoire) {
                grimoire = temp;
            } else if (!foundKey && temp.func_77973_b() == Item.func_150898_a(Blocks.field_150483_bI)) {
                foundKey = true;
            } else {
                return null;
            }
        }
        if (grimoire == null || !foundKey)
            return null;
        ItemStack stack = single(grimoire);
        // An untagged grimoire gets a new tag. A missing flag reads as false, so its first toggle
        // sets it true.
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = stack.func_77978_p();
        // Only the copy is changed; the grimoire in the grid keeps its tag.
        tag.func_74757_a("Debug", !tag.func_74767_n("Debug"));
        return stack;
    }
}
