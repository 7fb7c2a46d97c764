// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemNatureGuardianSickle extends ArsMagicaItem {
    public ItemNatureGuardianSickle(String name) {
        super(name);
        func_77625_d(1);
    }

    public boolean func_150894_a(ItemStack stack, World world, Block block, int x, int y, int z, EntityLivingBase entity) {
        int radius = 1;
        if (block.func_149688_o() != Material.field_151584_j) return false;
        for (int i = -radius; i <= radius; i++) {
            for (int j = -radius; j <= radius; j++) {
                for (int k = -radius; k <= radius; k++) {
                    if (world.func_147439_a(x + i, y + j, z + k).func_149688_o() == Material.field_151584_j)
                        world.func_147480_a(x + i, y + j, z + k, true);
                }
            }
        }
        return true;
    }
}
