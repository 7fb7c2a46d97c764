/*
 * Defines an unstackable item in the shared item tab that opens the xylophone screen when used
 * while sneaking and otherwise does nothing. Its constructor is package-private, so only classes
 * in this package can create it.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.items.ItemsCommonProxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemXylophone extends ItemBase {
    
    ItemXylophone() {
        super("xylophone", 1, ItemsCommonProxy.itemTab);
    }
    
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if(player.func_70093_af()) PGMiscHelper.openGUI(player, world, PGGuis.GUI.XYLOPHONE);
        return stack;
    }
}
