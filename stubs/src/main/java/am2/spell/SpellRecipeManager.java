// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell;

import am2.api.power.PowerTypes;

public class SpellRecipeManager {
    public static int parsePotionMeta(String potion) {
        try {
            return Integer.parseInt(potion.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int[] ParseEssenceIDs(String essence) {
        String s = (essence.startsWith("E:") ? essence.substring(2) : essence).trim();
        if (s.equals("*")) {
            PowerTypes[] all = PowerTypes.all();
            int[] ids = new int[all.length];
            for (int i = 0; i < all.length; i++) ids[i] = all[i].ID();
            return ids;
        }
        if (s.isEmpty()) return new int[0];
        String[] parts = s.split("\\|");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) ids[i] = Integer.parseInt(parts[i].trim());
        return ids;
    }
}
