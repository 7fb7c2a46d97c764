// Stand-in for fox.spiteful.forbidden.items.ForbiddenItems: only the members this mod uses.
package fox.spiteful.forbidden.items;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

public class ForbiddenItems {

    public static Item wandCore = GameRegistry.registerItem(new Item().func_77655_b("wandCore"), "fm:wandCore");
}
