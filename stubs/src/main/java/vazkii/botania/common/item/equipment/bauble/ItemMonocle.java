// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.common.item.equipment.bauble;

import baubles.api.BaublesApi;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import vazkii.botania.api.item.IBurstViewerBauble;
import vazkii.botania.api.item.ICosmeticAttachable;

public class ItemMonocle extends Item implements IBurstViewerBauble {
    public ItemMonocle() {
        func_77625_d(1);
    }

    // The coremod patches this method: player in local 0.
    public static boolean hasMonocle(EntityPlayer player) {
        IInventory baubles = BaublesApi.getBaubles(player);
        if (baubles == null)
            return false;
        for (int i = 0; i < baubles.func_70302_i_(); i++) {
            ItemStack stack = baubles.func_70301_a(i);
            if (stack == null)
                continue;
            if (stack.func_77973_b() instanceof IBurstViewerBauble)
                return true;
            if (stack.func_77973_b() instanceof ICosmeticAttachable) {
                ItemStack cosmetic = ((ICosmeticAttachable) stack.func_77973_b()).getCosmeticItem(stack);
                if (cosmetic != null && cosmetic.func_77973_b() instanceof IBurstViewerBauble)
                    return true;
            }
        }
        return false;
    }
}
