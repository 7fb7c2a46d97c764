// Stand-in for thaumcraft.common.Thaumcraft: only the members this mod uses.
package thaumcraft.common;

import net.minecraft.potion.Potion;

public class Thaumcraft {

    public static CommonProxy proxy = new CommonProxy();

    public static int freePotionId() {
        for (int id = Potion.field_76425_a.length - 1; id > 0; id--)
            if (Potion.field_76425_a[id] == null)
                return id;
        throw new IllegalStateException("no free potion id");
    }
}
