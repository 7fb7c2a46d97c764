package obdadex.am2playground.utils;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

/**
 * A creative tab labelled "am2pg.<name>" that shows the given item as its icon.
 */
public class PGCreativeTab extends CreativeTabs {
    private final Item icon;

    public PGCreativeTab(Item icon, String name) {
        super("am2pg." + name);
        this.icon = icon;
    }

    @Override
    public Item func_78016_d() {
        return icon;
    }
}
