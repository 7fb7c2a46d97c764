// Stand-in for fox.spiteful.forbidden.items.ForbiddenItems: only the members this mod uses.
package fox.spiteful.forbidden.items;

import cpw.mods.fml.common.registry.GameRegistry;

import fox.spiteful.forbidden.items.wands.ManaStaffUpdate;
import fox.spiteful.forbidden.items.wands.ManaWandUpdate;

import net.minecraft.item.Item;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.wands.WandRod;

public class ForbiddenItems {

    public static Item wandCore = GameRegistry.registerItem(new Item().func_77655_b("wandCore"), "fm:wandCore");

    /** Forbidden Magic's start: the aspects it adds to Thaumcraft that this mod looks up, and the mana rods (a wand and a staff that refill their vis from the holder's AM2 mana). */
    public static void init() {
        new Aspect("infernus", Aspect.FIRE, Aspect.MAGIC);
        new Aspect("superbia", Aspect.FLIGHT, Aspect.VOID);
        new Aspect("gula", Aspect.HUNGER, Aspect.VOID);
        new Aspect("ira", Aspect.WEAPON, Aspect.FIRE);
        new Aspect("luxuria", Aspect.FLESH, Aspect.HUNGER);
        new Aspect("desidia", Aspect.VOID, Aspect.SOUL);
        new WandRod("mana", 10, null, 1, null).setOnUpdate(new ManaWandUpdate());
        new WandRod("mana_staff", 18, null, 1, null).setOnUpdate(new ManaStaffUpdate());
    }
}
