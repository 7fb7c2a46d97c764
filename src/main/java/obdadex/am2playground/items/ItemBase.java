/*
 * Base for the mod's items: each constructor feeds the name, creative tab and stack size to Item's
 * setters. The tooltip and sub-item hooks are forwarded to addText and addVariantsToCreativeTab,
 * which subclasses override. By default these add nothing and defer to Item's own listing.
 */
package obdadex.am2playground.items;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemBase extends Item
{
    public ItemBase(String name, int stackSize, CreativeTabs creativeTabs) {
        func_111206_d(name);
        func_77655_b(name);
        func_77637_a(creativeTabs);
        func_77625_d(stackSize);
    }

    /**
     * Prefixes the func_111206_d value with resourcePackFolder and a slash, while func_77655_b
     * still gets the bare name.
     */
    public ItemBase(String name, String resourcePackFolder, int stackSize, CreativeTabs creativeTabs) {
        func_111206_d(resourcePackFolder + "/" + name);
        func_77655_b(name);
        func_77637_a(creativeTabs);
        func_77625_d(stackSize);
    }

    protected void addText(ItemStack itemStack, EntityPlayer player, List<String> list, boolean par4) {}

    @Override
    public void func_77624_a(ItemStack itemStack, EntityPlayer player, List list, boolean par4) {
        addText(itemStack, player, list, par4);
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs par2CreativeTabs, List list) {
        addVariantsToCreativeTab(list);
    }

    protected void addVariantsToCreativeTab(List<ItemStack> list) {
        // Passes this item and a null tab to Item's own implementation, so the default listing
        // does not depend on which tab is asking.
        super.func_150895_a(this, null, list);
    }

    @Override
    public void func_94581_a(IIconRegister par1IconRegister) {
        // Registers one icon under "am2pg:" plus field_111218_cA. ItemAltarBuilder registers its
        // overlay alongside it with a "_overlay" suffix.
        this.field_77791_bV = par1IconRegister.func_94245_a("am2pg:" + this.field_111218_cA);
    }
}
