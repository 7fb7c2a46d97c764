/*
 * A food item base that sets its name, tab and stack size in the constructor and icons itself from
 * the am2pg texture domain. It routes func_77624_a to addText, which adds nothing unless a
 * subclass overrides it.
 */
package obdadex.am2playground.items;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;

/**
 * The food twin of ItemBase: name serves as both the texture name and the unlocalized name.
 */
public class ItemFoodBase extends ItemFood
{
    public ItemFoodBase(String name, int stackSize, CreativeTabs creativeTabs, int hunger, float saturation, boolean wolfFood) {
        super(hunger, saturation, wolfFood);
        func_111206_d(name);
        func_77655_b(name);
        func_77637_a(creativeTabs);
        func_77625_d(stackSize);
    }

    /**
     * Subclasses add their lines here. Because the override below never calls the parent's
     * func_77624_a, only lines added here appear.
     */
    protected void addText(ItemStack itemStack, EntityPlayer player, List<String> list, boolean par4) {}

    @Override
    public void func_77624_a(ItemStack itemStack, EntityPlayer player, List list, boolean par4) {
        // The parent's func_77624_a is not called, so addText is the only source of lines.
        addText(itemStack, player, list, par4);
    }

    @Override
    public void func_94581_a(IIconRegister par1IconRegister) {
        this.field_77791_bV = par1IconRegister.func_94245_a("am2pg:" + this.field_111218_cA);
    }
}
