// Stand-in for thaumcraft.common.lib.events.CommandThaumcraft: only the members this mod uses.
package thaumcraft.common.lib.events;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchCategoryList;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.lib.research.ResearchManager;

public class CommandThaumcraft {

    public void resetResearch(EntityPlayer sender, EntityPlayer player) {
        ArrayList<String> done = Thaumcraft.proxy.playerKnowledge.getResearchCompleted(player.func_70005_c_());
        done.clear();
        for (ResearchCategoryList list : ResearchCategories.researchCategories.values())
            for (ResearchItem item : list.research.values())
                if (item.isAutoUnlock())
                    done.add(item.key);
        ResearchManager.scheduleSave(player);
        sender.func_145747_a(new ChatComponentText("Research reset for " + player.func_70005_c_()));
    }
}
