// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks.tileentities;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;

public class TileEntityArcaneDeconstructor extends TileEntityAMPower {
    public final ItemStack[] outputs = new ItemStack[15];

    public TileEntityArcaneDeconstructor() {
        super(500);
    }

    public void transferOrEjectItem(ItemStack stack) {
        for (int i = 0; i < outputs.length && stack.field_77994_a > 0; i++) {
            ItemStack slot = outputs[i];
            if (slot == null) {
                outputs[i] = stack.func_77946_l();
                stack.field_77994_a = 0;
            } else if (slot.func_77969_a(stack) && ItemStack.func_77970_a(slot, stack)) {
                int moved = Math.min(stack.field_77994_a, slot.func_77976_d() - slot.field_77994_a);
                slot.field_77994_a += moved;
                stack.field_77994_a -= moved;
            }
        }
        if (stack.field_77994_a > 0 && field_145850_b != null && !field_145850_b.field_72995_K) {
            field_145850_b.func_72838_d(new EntityItem(field_145850_b, field_145851_c + 0.5, field_145848_d + 1.5, field_145849_e + 0.5, stack.func_77946_l()));
            stack.field_77994_a = 0;
        }
    }
}
