// Stand-in for thaumcraft.common.CommonProxy: only the members this mod uses.
package thaumcraft.common;

import net.minecraft.world.World;

import thaumcraft.common.lib.research.PlayerKnowledge;
import thaumcraft.common.lib.research.ResearchManager;

public class CommonProxy {

    public PlayerKnowledge playerKnowledge = new PlayerKnowledge();
    public ResearchManager researchManager = new ResearchManager();

    public void wispFX3(World world, double x, double y, double z, double x2, double y2, double z2, float size, int type, boolean shrink, float gravity) {
    }
}
