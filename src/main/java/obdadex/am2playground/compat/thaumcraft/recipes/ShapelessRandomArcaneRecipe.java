/*
 * An arcane shapeless recipe whose output is produced at craft time. When the crafting inventory
 * is a tile entity, it asks PGRiddle for a riddle book built from that tile's world.
 */
package obdadex.am2playground.compat.thaumcraft.recipes;

import obdadex.am2playground.utils.handlers.PGRiddle;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.ShapelessArcaneRecipe;

public class ShapelessRandomArcaneRecipe extends ShapelessArcaneRecipe {

    public ShapelessRandomArcaneRecipe(String research, ItemStack result, AspectList aspects, Object... recipe) {
        super(research, result, aspects, recipe);
    }

    // The result is a riddle book generated from the crafting world's random and seed.
    @Override
    public ItemStack getCraftingResult(IInventory inventory) {
        // Only tile-entity inventories supply a world to draw randomness from, and any other
        // inventory yields null.
        if (inventory instanceof TileEntity) {
            TileEntity te = (TileEntity) inventory;
            World w = te.func_145831_w();
            return PGRiddle.generateRiddleBook(w.field_73012_v, w.func_72905_C());
        }
        return null;
    }
}
