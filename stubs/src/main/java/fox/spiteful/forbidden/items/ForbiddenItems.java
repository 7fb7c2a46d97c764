// Stand-in for fox.spiteful.forbidden.items.ForbiddenItems: only the members this mod uses.
package fox.spiteful.forbidden.items;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

import thaumcraft.api.aspects.Aspect;

public class ForbiddenItems {

    public static Item wandCore = GameRegistry.registerItem(new Item().func_77655_b("wandCore"), "fm:wandCore");

    /** Forbidden Magic's start: the aspects it adds to Thaumcraft that this mod looks up. */
    public static void init() {
        new Aspect("infernus", Aspect.FIRE, Aspect.MAGIC);
        new Aspect("superbia", Aspect.FLIGHT, Aspect.VOID);
        new Aspect("gula", Aspect.HUNGER, Aspect.VOID);
        new Aspect("ira", Aspect.WEAPON, Aspect.FIRE);
        new Aspect("luxuria", Aspect.FLESH, Aspect.HUNGER);
        new Aspect("desidia", Aspect.VOID, Aspect.SOUL);
    }
}
