/*
 * A head-only boolean armor modifier with an am2 ore and rune recipe. The parent's applicability
 * check is tightened so that the modifier only goes onto gear that already has Night Vision
 * enabled in its base tag.
 */
package obdadex.am2playground.compat.tinkersconstruct.modifiers;

import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

import tconstruct.armor.items.TravelGear;
import tconstruct.library.armor.ArmorPart;
import tconstruct.modifiers.armor.AModBoolean;

public class AModTrueSight extends AModBoolean
{
    public AModTrueSight ()
    {
        // Restricted to head armor. The recipe is one ore item of meta 4 plus one rune of meta 2,
        // and the tooltip is shown in white.
        super(6,
            "True Sight",
            EnumSet.of(ArmorPart.Head),
            new ItemStack[] {
                new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
                new ItemStack(ItemsCommonProxy.rune, 1, 2) },
            EnumChatFormatting.WHITE.toString(),
            "True Sight"
        );
    }

    protected boolean canModify (ItemStack armor, ItemStack[] recipe)
    {
        // Both checks must pass: the parent's recipe check, and the "Night Vision" boolean read
        // from the compound stored under the gear's base tag name. The cast requires the armor's
        // item to be TravelGear.
        return super.canModify(armor, recipe)
            && armor.func_77978_p().func_74775_l(((TravelGear)armor.func_77973_b()).getBaseTagName()).func_74767_n("Night Vision");
    }
}
