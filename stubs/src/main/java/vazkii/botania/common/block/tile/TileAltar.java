// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.common.block.tile;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * Only the two fluid flags are kept here. Botania's altar also holds its petals in an inventory.
 */
public class TileAltar extends TileEntity {
    private boolean hasWater;
    private boolean hasLava;

    public boolean hasWater() {
        return hasWater;
    }

    public boolean hasLava() {
        return hasLava;
    }

    public void setWater(boolean water) {
        hasWater = water;
    }

    public void setLava(boolean lava) {
        hasLava = lava;
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        tag.func_74757_a("hasWater", hasWater);
        tag.func_74757_a("hasLava", hasLava);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        hasWater = tag.func_74767_n("hasWater");
        hasLava = tag.func_74767_n("hasLava");
    }
}
