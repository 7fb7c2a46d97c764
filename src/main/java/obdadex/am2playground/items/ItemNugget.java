/*
 * Provides a stackable item with one variant per Types constant, using metadata as the variant
 * index for its icon, its localisation key and its creative-tab entries. Icons must be registered
 * before any lookup, because the lookup reads the array that registration fills.
 */
package obdadex.am2playground.items;

import am2.items.ItemsCommonProxy;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class ItemNugget extends ItemBase {
    
    @SideOnly(Side.CLIENT)
    private IIcon[] icons;
    
    public ItemNugget() {
        super("nugget", 64, ItemsCommonProxy.itemTab);
        func_77627_a(true);
        func_77656_e(0);
    }
    
    @Override
    public void func_94581_a(IIconRegister register) {
        this.icons = new IIcon[Types.values().length];
        
        for(Types type : Types.values()) {
            icons[type.ordinal()] = register.func_94245_a("am2pg:nugget_" + type.name());
        }
    }
    
    @Override
    public IIcon func_77617_a(int type) {
        // 32767 is the wildcard metadata value and is treated as the first variant; any other
        // value outside the enum's range yields no icon.
        if(type == 32767) {
            type = 0;
        }
        
        return type >= 0 && type < Types.values().length ? icons[type] : null;
    }
    
    @Override
    public String func_77653_i(ItemStack stack) {
        int type = stack.func_77960_j();
        
        if(type == 32767) {
            type = 0;
        }
        
        // Builds keys such as item.nugget_voidParadox.name from the constant's name, so renaming a
        // constant changes both its key and its texture name.
        return StatCollector.func_74838_a("item.nugget_" + Types.values()[type].name() + ".name");
    }
    
    @Override
    public boolean func_77623_v() {
        return false;
    }
    
    @Override
    protected void addVariantsToCreativeTab(List<ItemStack> list) {
        for(ItemNugget.Types type : ItemNugget.Types.values()) {
            list.add(new ItemStack(this, 1, type.ordinal()));
        }
    }
    
    /**
     * Each constant's ordinal is the metadata stored on stacks, so the order of the constants
     * matters.
     */
    public enum Types {
        
        voidParadox,
        sunstoneAlloy;
        
    }
}
