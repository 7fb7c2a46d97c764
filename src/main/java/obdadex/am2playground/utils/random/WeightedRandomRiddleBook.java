package obdadex.am2playground.utils.random;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.handlers.PGRiddle;

import java.util.Random;

import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;

public class WeightedRandomRiddleBook extends WeightedRandomChestContent {

    public WeightedRandomRiddleBook(int weight) {
        // Generation below returns a riddle book in place of this stack.
        super(new ItemStack(Items.field_151164_bB), 1, 1, weight);
    }

    protected ItemStack[] generateChestContent(Random random, IInventory newInventory) {
        // Falls back to seed 0 when no world is available, so a book is still produced.
        long seed = 0;

        if (AM2PG.proxy.getWorld() != null)
            seed = AM2PG.proxy.getWorld().func_72905_C();

        return new ItemStack[]{ PGRiddle.generateRiddleBook(random, seed)};
    }
}
