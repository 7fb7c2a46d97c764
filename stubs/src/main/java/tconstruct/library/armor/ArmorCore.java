// Stand-in for Tinkers' Construct: a modular armour item for one body part.
package tconstruct.library.armor;

import net.minecraft.item.Item;
import tconstruct.library.modifier.IModifyable;

public class ArmorCore extends Item implements IModifyable {
    public final ArmorPart armorPart;

    public ArmorCore(ArmorPart part) {
        this.armorPart = part;
    }

    @Override
    public String getBaseTagName() {
        return "TinkerArmor";
    }

    @Override
    public String getModifyType() {
        return "Armor";
    }
}
