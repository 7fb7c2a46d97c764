// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry;

import net.minecraft.potion.Potion;

public class AlchemicalWizardry {
    public static Potion customPotionDeaf = createDeaf();

    private static Potion createDeaf() {
        for (int id = Potion.field_76425_a.length - 1; id > 0; id--)
            if (Potion.field_76425_a[id] == null)
                return new Potion(id, true, 0) {
                }.func_76390_b("Deaf");
        return null;
    }
}
