// Stand-in for Tinkers' Construct: the fire aspect tool modifier.
package tconstruct.modifiers.tools;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import tconstruct.library.modifier.ItemModifier;

public class ModBlaze extends ItemModifier {
    public final int[] increase;
    public final int max = 50;

    public ModBlaze(int effect, ItemStack[] items, int[] values) {
        super(items, effect, "Blaze");
        this.increase = values;
    }

    @Override
    protected boolean canModify(ItemStack input, ItemStack[] recipe) {
        NBTTagCompound tags = getModifierTag(input);
        if (tags == null)
            return false;
        if (tags.func_74764_b(key))
            return tags.func_74759_k(key)[0] < max;
        return tags.func_74762_e("Modifiers") > 0;
    }

    @Override
    public void modify(ItemStack[] recipe, ItemStack input) {
        NBTTagCompound tags = getModifierTag(input);
        int add = 0;
        for (int i = 0; i < recipe.length; i++)
            for (int j = 0; j < stacks.size() && j < increase.length; j++)
                if (recipe[i] != null && recipe[i].func_77973_b() == stacks.get(j).func_77973_b())
                    add += increase[j];
        int[] data;
        if (tags.func_74764_b(key)) {
            data = tags.func_74759_k(key);
        } else {
            data = new int[] { 0, max, 1 };
            tags.func_74768_a("Modifiers", tags.func_74762_e("Modifiers") - 1);
        }
        data[0] = Math.min(data[0] + add, data[1]);
        tags.func_74783_a(key, data);
    }
}
