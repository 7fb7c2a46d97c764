// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.shapes;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class Binding extends BuiltinShape {
    private static final String TYPE = "BindingType";

    public Binding(int id) {
        super(id, false);
    }

    public void setBindingType(ItemStack spell, ItemStack catalyst) {
        if (!spell.func_77942_o()) spell.func_77982_d(new NBTTagCompound());
        spell.func_77978_p().func_74768_a(TYPE, catalyst.func_77960_j());
    }

    public int getBindingType(ItemStack spell) {
        return spell.func_77942_o() && spell.func_77978_p().func_74764_b(TYPE) ? spell.func_77978_p().func_74762_e(TYPE) : -1;
    }
}
