// Stand-in for Ars Magica 2: only the members this mod uses.
package am2;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class AMClientEventHandler {
    public int armRenders;

    public boolean hasCLS(ItemStack stack) {
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_74767_n("CLS");
    }

    public void onPlayerRender(EntityPlayer player) {
        ItemStack chest = player.func_82169_q(2);
        if (this.hasCLS(chest)) {
            armRenders++;
        }
    }
}
