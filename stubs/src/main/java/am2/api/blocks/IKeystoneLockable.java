// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.blocks;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public interface IKeystoneLockable<T extends IInventory> {
    ItemStack[] getRunesInKey();

    boolean keystoneMustBeHeld();

    boolean keystoneMustBeInActionBar();
}
