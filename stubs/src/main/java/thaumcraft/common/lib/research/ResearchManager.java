// Stand-in for thaumcraft.common.lib.research.ResearchManager: only the members this mod uses.
package thaumcraft.common.lib.research;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchCategoryList;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.common.Thaumcraft;

public class ResearchManager {

    public static final Set<String> pendingSaves = new LinkedHashSet<String>();
    public static final Map<String, ArrayList<String>> clues = new HashMap<String, ArrayList<String>>();

    public static boolean isResearchComplete(String player, String key) {
        ArrayList<String> done = Thaumcraft.proxy.playerKnowledge.researchCompleted.get(player);
        return done != null && done.contains(key);
    }

    public static void scheduleSave(EntityPlayer player) {
        pendingSaves.add(player.func_70005_c_());
    }

    public void completeResearch(EntityPlayer player, String key) {
        String name = player.func_70005_c_();
        ArrayList<String> done = Thaumcraft.proxy.playerKnowledge.getResearchCompleted(name);
        if (done.contains(key))
            return;
        done.add(key);
        int warp = ThaumcraftApi.getWarp(key);
        if (warp > 0)
            Thaumcraft.proxy.playerKnowledge.addWarpPerm(name, warp);
        scheduleSave(player);
    }

    private static boolean triggers(ResearchItem item, Object clue) {
        if (clue instanceof Aspect && item.getAspectTriggers() != null)
            for (Aspect aspect : item.getAspectTriggers())
                if (aspect == clue)
                    return true;
        if (clue instanceof ItemStack && item.getItemTriggers() != null)
            for (ItemStack stack : item.getItemTriggers())
                if (stack.func_77973_b() == ((ItemStack) clue).func_77973_b() && stack.func_77960_j() == ((ItemStack) clue).func_77960_j())
                    return true;
        return false;
    }

    public static boolean createClue(World world, EntityPlayer player, Object clue, AspectList aspects) {
        ArrayList<String> keys = new ArrayList<String>();
        for (ResearchCategoryList list : ResearchCategories.researchCategories.values())
            for (ResearchItem item : list.research.values())
                if (item.isLost() && triggers(item, clue) && !isResearchComplete(player.func_70005_c_(), item.key))
                    keys.add(item.key);
        if (keys.size() == 0)
            return false;
        String key = keys.get(world.field_73012_v.nextInt(keys.size()));
        if (!clues.containsKey(player.func_70005_c_()))
            clues.put(player.func_70005_c_(), new ArrayList<String>());
        clues.get(player.func_70005_c_()).add(key);
        player.func_145747_a(new ChatComponentText("tc.researchclue " + key));
        return true;
    }
}
