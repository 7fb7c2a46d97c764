// Stand-in for Tinkers' Construct: travel gear armour; registerModifiers is what the coremod patches.
package tconstruct.armor.items;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.IIcon;
import tconstruct.library.armor.ArmorCore;
import tconstruct.library.armor.ArmorPart;

public class TravelGear extends ArmorCore {
    public IIcon[] modifiers;

    public TravelGear(ArmorPart part) {
        super(part);
    }

    public void registerModifiers(IIconRegister iconRegister) {
        if (armorPart == ArmorPart.Head)
            modifiers = new IIcon[5];
        else if (armorPart == ArmorPart.Chest)
            modifiers = new IIcon[4];
        else if (armorPart == ArmorPart.Legs)
            modifiers = new IIcon[4];
        else
            modifiers = new IIcon[4];
        if (modifiers == null)
            return;
        for (int i = 0; i < modifiers.length; i++)
            if (modifiers[i] == null)
                modifiers[i] = iconRegister.func_94245_a("tinker:travelgear/" + armorPart.name().toLowerCase() + "_" + i);
    }
}
