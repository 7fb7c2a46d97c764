// Stand-in for fox.spiteful.avaritia.items.LudicrousItems: only the members this mod uses.
package fox.spiteful.avaritia.items;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import thaumcraft.api.aspects.Aspect;

public class LudicrousItems {

    public static Item resource = GameRegistry.registerItem(new Item().func_77655_b("resource"), "av:resource");

    /** Avaritia's start: the aspect it adds to Thaumcraft, and its infinity ingot (resource meta 6) in the ore dictionary. */
    public static void init() {
        new Aspect("terminus", Aspect.GREED, Aspect.ELDRITCH);
        OreDictionary.registerOre("ingotInfinity", new ItemStack(resource, 1, 6));
    }
}
