// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.api.sacrifice;

import net.minecraft.potion.Potion;

public class PlayerSacrificeHandler {
    public static Potion soulFrayId = createSoulFray();

    private static Potion createSoulFray() {
        for (int id = Potion.field_76425_a.length - 1; id > 0; id--)
            if (Potion.field_76425_a[id] == null)
                return new Potion(id, true, 0x264ABF) {
                }.func_76390_b("potion.soulFray");
        return null;
    }
}
