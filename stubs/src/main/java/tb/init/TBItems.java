// Stand-in for tb.init.TBItems: only the members this mod uses.
package tb.init;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

import tb.common.item.ItemCastingBracelet;

public class TBItems {

    public static Item castingBracelet = GameRegistry.registerItem(new ItemCastingBracelet().func_77655_b("castingBracelet"), "tb:castingBracelet");
}
