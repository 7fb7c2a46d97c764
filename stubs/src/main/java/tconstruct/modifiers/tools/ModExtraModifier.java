// Stand-in for Tinkers' Construct: a modifier that adds one free modifier slot, once.
package tconstruct.modifiers.tools;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import tconstruct.library.modifier.ItemModifier;

public class ModExtraModifier extends ItemModifier {
    public ModExtraModifier(ItemStack[] items, String dataKey) {
        super(items, 0, dataKey);
    }

    @Override
    protected boolean canModify(ItemStack input, ItemStack[] recipe) {
        NBTTagCompound tags = getModifierTag(input);
        return tags != null && !tags.func_74767_n(key);
    }

    @Override
    public void modify(ItemStack[] recipe, ItemStack input) {
        NBTTagCompound tags = getModifierTag(input);
        tags.func_74757_a(key, true);
        tags.func_74768_a("Modifiers", tags.func_74762_e("Modifiers") + 1);
    }
}
