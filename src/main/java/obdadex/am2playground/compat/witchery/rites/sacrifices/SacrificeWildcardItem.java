package obdadex.am2playground.compat.witchery.rites.sacrifices;

import com.emoniph.witchery.blocks.BlockCircle;
import com.emoniph.witchery.ritual.RitualStep;
import com.emoniph.witchery.ritual.SacrificeItem;

import java.util.ArrayList;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * An item sacrifice that takes the item at any damage value and with any NBT. The stack taken is
 * the one offered (NBT and all), and it goes last into the ritual's sacrificed items.
 */
public class SacrificeWildcardItem extends SacrificeItem {
    
    public SacrificeWildcardItem(ItemStack ... itemstacks) {
        super(itemstacks);
    }
    
    @Override
    protected boolean matches(ItemStack wanted, ItemStack offered) {
        return offered != null && offered.func_77973_b() == wanted.func_77973_b();
    }
    
    @Override
    public void addSteps(ArrayList<RitualStep> steps, AxisAlignedBB bounds, int maxDistance) {
        for (ItemStack wanted : itemstacks) {
            steps.add(new StepSacrificeWildcardItem(wanted, bounds));
        }
    }
    
    private class StepSacrificeWildcardItem extends RitualStep {
        
        private final ItemStack wanted;
        private final AxisAlignedBB bounds;
        
        public StepSacrificeWildcardItem(ItemStack wanted, AxisAlignedBB bounds) {
            super(false);
            this.wanted = wanted;
            this.bounds = bounds;
        }
        
        public Result process(World world, int posX, int posY, int posZ, long ticks, BlockCircle.TileEntityCircle.ActivatedRitual ritual) {
            // Work happens only every 20th tick, like the rite steps.
            if (ticks % 20L != 0L) return Result.STARTING;
            for (EntityItem ei : world.func_72872_a(EntityItem.class, bounds)) {
                ItemStack offered = ei.func_92059_d();
                if (!ei.field_70128_L && matches(wanted, offered)) {
                    // One item of the stack is taken; the entity goes once it is empty.
                    ItemStack taken = offered.func_77946_l();
                    taken.field_77994_a = 1;
                    ritual.sacrificedItems.add(new SacrificedItem(taken, MathHelper.func_76128_c(ei.field_70165_t), MathHelper.func_76128_c(ei.field_70163_u), MathHelper.func_76128_c(ei.field_70161_v)));
                    if (--offered.field_77994_a <= 0) ei.func_70106_y();
                    return Result.COMPLETED;
                }
            }
            return Result.ABORTED_REFUND;
        }
    }
}
