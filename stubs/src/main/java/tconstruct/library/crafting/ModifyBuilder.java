// Stand-in for Tinkers' Construct: the registered modifiers and their application.
package tconstruct.library.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.ItemStack;
import tconstruct.library.modifier.ItemModifier;

public class ModifyBuilder {
    public static final List<ItemModifier> itemModifiers = new ArrayList<ItemModifier>();

    public static void registerModifier(ItemModifier mod) {
        if (mod == null)
            throw new NullPointerException("Modifier cannot be null");
        itemModifiers.add(mod);
    }

    public static ItemStack modifyItem(ItemStack input, ItemStack[] recipe) {
        ItemStack copy = input.func_77946_l();
        boolean built = false;
        for (ItemModifier mod : itemModifiers) {
            if (mod.matches(recipe, copy)) {
                built = true;
                mod.modify(recipe, copy);
            }
        }
        return built ? copy : null;
    }
}
