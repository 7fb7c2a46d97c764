// Stand-in for tb.common.item.ItemCastingBracelet: only the members this mod uses.
package tb.common.item;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;
import thaumcraft.common.items.wands.ItemWandCasting;

public class ItemCastingBracelet extends ItemWandCasting {

    public static String[] names = new String[0];
    public static ResourceLocation[] braceletTextures = new ResourceLocation[0];
    public static WandCap[] caps = new WandCap[0];
    public static WandRod[] rods = new WandRod[0];
    public static int[] capacity = new int[0];

    @Override
    public WandCap getCap(ItemStack stack) {
        int meta = stack.func_77960_j();
        return meta >= 0 && meta < caps.length ? caps[meta] : super.getCap(stack);
    }

    @Override
    public WandRod getRod(ItemStack stack) {
        int meta = stack.func_77960_j();
        return meta >= 0 && meta < rods.length ? rods[meta] : super.getRod(stack);
    }

    @Override
    public int getMaxVis(ItemStack stack) {
        int meta = stack.func_77960_j();
        return meta >= 0 && meta < capacity.length ? capacity[meta] * 100 : super.getMaxVis(stack);
    }
}
