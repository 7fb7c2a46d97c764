// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

import net.minecraft.item.Item;

public class ArsMagicaItem extends Item {
    public final String registryName;

    public ArsMagicaItem(String name) {
        registryName = name;
        func_77655_b("arsmagica2:" + name);
        func_111206_d("arsmagica2:" + name);
    }

    public ArsMagicaItem setSubtypes() {
        func_77627_a(true);
        return this;
    }
}
