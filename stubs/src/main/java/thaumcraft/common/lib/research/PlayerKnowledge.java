// Stand-in for thaumcraft.common.lib.research.PlayerKnowledge: only the members this mod uses.
package thaumcraft.common.lib.research;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class PlayerKnowledge {

    public Map<String, ArrayList<String>> researchCompleted = new HashMap<String, ArrayList<String>>();
    public Map<String, AspectList> aspectsDiscovered = new HashMap<String, AspectList>();
    public Map<String, Integer> warpPerm = new HashMap<String, Integer>();
    public Map<String, Integer> warpSticky = new HashMap<String, Integer>();
    public Map<String, Integer> warpTemp = new HashMap<String, Integer>();

    public ArrayList<String> getResearchCompleted(String player) {
        ArrayList<String> list = researchCompleted.get(player);
        if (list == null) {
            list = new ArrayList<String>();
            researchCompleted.put(player, list);
        }
        return list;
    }

    public AspectList getAspectsDiscovered(String player) {
        AspectList list = aspectsDiscovered.get(player);
        if (list == null) {
            list = new AspectList();
            aspectsDiscovered.put(player, list);
        }
        return list;
    }

    public boolean addAspectPool(String player, Aspect aspect, short amount) {
        if (aspect == null)
            return false;
        getAspectsDiscovered(player).add(aspect, amount);
        return true;
    }

    public short getAspectPoolFor(String player, Aspect aspect) {
        return (short) getAspectsDiscovered(player).getAmount(aspect);
    }

    private static int get(Map<String, Integer> map, String player) {
        Integer warp = map.get(player);
        return warp == null ? 0 : warp;
    }

    private static void add(Map<String, Integer> map, String player, int amount) {
        map.put(player, Math.max(0, get(map, player) + amount));
    }

    public int getWarpPerm(String player) { return get(warpPerm, player); }
    public int getWarpSticky(String player) { return get(warpSticky, player); }
    public int getWarpTemp(String player) { return get(warpTemp, player); }

    public void addWarpPerm(String player, int amount) { add(warpPerm, player, amount); }
    public void addWarpSticky(String player, int amount) { add(warpSticky, player, amount); }
    public void addWarpTemp(String player, int amount) { add(warpTemp, player, amount); }
}
