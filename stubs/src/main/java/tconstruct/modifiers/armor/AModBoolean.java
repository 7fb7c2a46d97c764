// Stand-in for Tinkers' Construct: an armour modifier that sets one flag.
package tconstruct.modifiers.armor;

import java.util.EnumSet;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import tconstruct.library.armor.ArmorCore;
import tconstruct.library.armor.ArmorPart;
import tconstruct.library.modifier.IModifyable;
import tconstruct.library.modifier.ItemModifier;

public class AModBoolean extends ItemModifier {
    public final EnumSet<ArmorPart> armorTypes;
    public final String color;
    public final String tooltip;

    public AModBoolean(int effect, String dataKey, EnumSet<ArmorPart> armorTypes, ItemStack[] items, String color, String tooltip) {
        super(items, effect, dataKey);
        this.armorTypes = armorTypes;
        this.color = color;
        this.tooltip = tooltip;
    }

    @Override
    public boolean validType(IModifyable input) {
        return "Armor".equals(input.getModifyType());
    }

    @Override
    protected boolean canModify(ItemStack armor, ItemStack[] recipe) {
        if (!(armor.func_77973_b() instanceof ArmorCore) || !armorTypes.contains(((ArmorCore) armor.func_77973_b()).armorPart))
            return false;
        return super.canModify(armor, recipe) && !getModifierTag(armor).func_74767_n(key);
    }

    @Override
    public void modify(ItemStack[] recipe, ItemStack input) {
        NBTTagCompound tags = getModifierTag(input);
        tags.func_74757_a(key, true);
        tags.func_74768_a("Modifiers", tags.func_74762_e("Modifiers") - 1);
        tags.func_74778_a("ModifierTip" + effectIndex, color + tooltip);
    }
}
