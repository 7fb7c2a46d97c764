// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.creativetab;

import net.minecraft.item.Item;

public class CreativeTabs {
    private final String tabLabel;

    public CreativeTabs(String label) {
        this.tabLabel = label;
    }

    public String func_78013_b() {
        return tabLabel;
    }

    public Item func_78016_d() {
        return null;
    }
}
