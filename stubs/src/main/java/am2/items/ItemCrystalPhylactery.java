// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

import net.minecraft.item.ItemStack;

public class ItemCrystalPhylactery extends ArsMagicaItem {
    public static final String SPAWN_CLASS = "SpawnClassName";

    public ItemCrystalPhylactery(String name) {
        super(name);
    }

    public String getSpawnClass(ItemStack stack) {
        if (stack == null || !stack.func_77942_o()) return null;
        String name = stack.func_77978_p().func_74779_i(SPAWN_CLASS);
        return name.isEmpty() ? null : name;
    }
}
