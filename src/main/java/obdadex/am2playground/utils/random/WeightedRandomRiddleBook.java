package obdadex.am2playground.utils.random;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.handlers.PGRiddle;

import java.util.Random;

import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.WeightedRandomChestContent;

public class WeightedRandomRiddleBook extends WeightedRandomChestContent {

    public WeightedRandomRiddleBook(int weight) {
        // Generation below returns a riddle book in place of this stack.
        super(new ItemStack(Items.field_151164_bB), 1, 1, weight);
    }

    protected ItemStack[] generateChestContent(Random random, IInventory newInventory) {
        // The chest's own world holds the real seed (a client proxy's world has seed 0). Falls
        // back to the proxy's world, then to seed 0, so a book is still produced.
        long seed = 0;

        if (newInventory instanceof TileEntity && ((TileEntity) newInventory).func_145831_w() != null)
            seed = ((TileEntity) newInventory).func_145831_w().func_72905_C();
        else if (AM2PG.proxy.getWorld() != null)
            seed = AM2PG.proxy.getWorld().func_72905_C();

        return new ItemStack[]{ PGRiddle.generateRiddleBook(random, seed)};
    }
}
