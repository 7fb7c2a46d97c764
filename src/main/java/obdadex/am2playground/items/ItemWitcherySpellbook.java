/*
 * Defines a stackable item with no creative tab that adds a grey tooltip line and, on right-click,
 * opens the WITCHERY_SPELLBOOK screen, but only when the world is client-side. It returns the
 * stack untouched, so nothing is consumed.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public final class ItemWitcherySpellbook extends ItemBase {
    
    public ItemWitcherySpellbook() {
        super("witcherySpellbook", 64, null);
    }
    
    @Override
    protected void addText(ItemStack stack, EntityPlayer player, List<String> lines, boolean devMode) {
        lines.add("\u00A77" + StatCollector.func_74838_a("am2pg.tooltip.witcherySpellbook"));
    }
    
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if(world.field_72995_K) PGMiscHelper.openGUI(player, world, PGGuis.GUI.WITCHERY_SPELLBOOK);
        return stack;
    }
}
