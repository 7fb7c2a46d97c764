// Stand-in for thaumcraft.api.wands.FocusUpgradeType: only the members this mod uses.
package thaumcraft.api.wands;

import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class FocusUpgradeType {

    public static FocusUpgradeType[] types = new FocusUpgradeType[0];

    public static FocusUpgradeType potency = new FocusUpgradeType(0, new ResourceLocation("tc", "textures/foci/potency.png"),
            "focus.upgrade.potency.name", "focus.upgrade.potency.text", new AspectList().add(Aspect.WEAPON, 1));
    public static FocusUpgradeType frugal = new FocusUpgradeType(1, new ResourceLocation("tc", "textures/foci/frugal.png"),
            "focus.upgrade.frugal.name", "focus.upgrade.frugal.text", new AspectList().add(Aspect.HUNGER, 1));

    public short id;
    public ResourceLocation icon;
    public String name;
    public String text;
    public AspectList aspects;

    public FocusUpgradeType(int id, ResourceLocation icon, String name, String text, AspectList aspects) {
        this.id = (short) id;
        this.icon = icon;
        this.name = name;
        this.text = text;
        this.aspects = aspects;
        if (id >= types.length) {
            FocusUpgradeType[] grown = new FocusUpgradeType[id + 1];
            System.arraycopy(types, 0, grown, 0, types.length);
            types = grown;
        }
        types[id] = this;
    }
}
