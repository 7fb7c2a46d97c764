// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

import net.minecraft.item.ItemStack;

public class ItemCowHorn extends ArsMagicaItem {
    public ItemCowHorn(String name) {
        super(name);
    }

    public ItemStack createItemStack() {
        return new ItemStack(this);
    }
}
