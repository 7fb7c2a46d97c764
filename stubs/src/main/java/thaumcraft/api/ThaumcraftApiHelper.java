// Stand-in for thaumcraft.api.ThaumcraftApiHelper: only the members this mod uses.
package thaumcraft.api;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.items.wands.ItemWandCasting;
import thaumcraft.common.lib.research.ResearchManager;

public class ThaumcraftApiHelper {

    public static boolean isResearchComplete(String username, String research) {
        return ResearchManager.isResearchComplete(username, research);
    }

    public static boolean consumeVisFromWand(ItemStack wand, EntityPlayer player, AspectList cost, boolean doit, boolean crafting) {
        if (wand == null || !(wand.func_77973_b() instanceof ItemWandCasting))
            return false;
        return ((ItemWandCasting) wand.func_77973_b()).consumeAllVis(wand, player, cost, doit, crafting);
    }

    /**
     * Reads only registered tags, exact meta first and then the 32767 wildcard; Thaumcraft itself
     * also works out aspects for unregistered items from their crafting recipes.
     */
    public static AspectList getObjectAspects(ItemStack stack) {
        if (stack == null)
            return null;
        AspectList tags = ThaumcraftApi.objectTags.get(Arrays.asList(stack.func_77973_b(), stack.func_77960_j()));
        if (tags == null)
            tags = ThaumcraftApi.objectTags.get(Arrays.asList(stack.func_77973_b(), 32767));
        return tags == null ? null : tags.copy();
    }
}
