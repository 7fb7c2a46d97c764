// Stand-in for Tinkers' Construct: the base of tool and armour modifiers.
package tconstruct.library.modifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public abstract class ItemModifier {
    public final List<ItemStack> stacks;
    public final int effectIndex;
    public final String key;

    public ItemModifier(ItemStack[] recipe, int effect, String dataKey) {
        this.stacks = new ArrayList<ItemStack>(Arrays.asList(recipe));
        this.effectIndex = effect;
        this.key = dataKey;
    }

    public boolean matches(ItemStack[] recipe, ItemStack input) {
        if (input == null || !(input.func_77973_b() instanceof IModifyable) || !validType((IModifyable) input.func_77973_b()))
            return false;
        if (!canModify(input, recipe))
            return false;
        boolean[] used = new boolean[recipe.length];
        for (ItemStack required : stacks) {
            boolean found = false;
            for (int i = 0; i < recipe.length && !found; i++) {
                if (!used[i] && recipe[i] != null && recipe[i].func_77973_b() == required.func_77973_b()
                        && (required.func_77960_j() == 32767 || recipe[i].func_77960_j() == required.func_77960_j())) {
                    used[i] = true;
                    found = true;
                }
            }
            if (!found)
                return false;
        }
        for (int i = 0; i < recipe.length; i++)
            if (recipe[i] != null && !used[i])
                return false;
        return true;
    }

    protected boolean canModify(ItemStack input, ItemStack[] recipe) {
        NBTTagCompound tags = getModifierTag(input);
        return tags != null && tags.func_74762_e("Modifiers") > 0;
    }

    public abstract void modify(ItemStack[] recipe, ItemStack input);

    public boolean validType(IModifyable input) {
        return "Tool".equals(input.getModifyType());
    }

    protected NBTTagCompound getModifierTag(ItemStack input) {
        if (input == null || input.func_77978_p() == null || !(input.func_77973_b() instanceof IModifyable))
            return null;
        String base = ((IModifyable) input.func_77973_b()).getBaseTagName();
        return input.func_77978_p().func_74764_b(base) ? input.func_77978_p().func_74775_l(base) : null;
    }
}
