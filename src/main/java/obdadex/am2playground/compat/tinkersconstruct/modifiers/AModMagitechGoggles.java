/*
 * A head-only boolean armor modifier whose recipe is an am2 ore and a rune. Applying it also
 * imbues the helmet through the am2 ArmorHelper.
 */
package obdadex.am2playground.compat.tinkersconstruct.modifiers;

import am2.armor.ArmorHelper;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

import tconstruct.library.armor.ArmorPart;
import tconstruct.modifiers.armor.AModBoolean;

public class AModMagitechGoggles extends AModBoolean
{
    public AModMagitechGoggles ()
    {
        // Restricted to head armor. The recipe is one ore item of meta 5 plus one rune of meta 15,
        // and the tooltip is shown in blue.
        super(5,
            "Magitech Goggles",
            EnumSet.of(ArmorPart.Head),
            new ItemStack[] {
                new ItemStack(ItemsCommonProxy.itemOre, 1, 5),
                new ItemStack(ItemsCommonProxy.rune, 1, 15) },
            EnumChatFormatting.BLUE.toString(),
            "Magitech Goggles"
        );
    }

    public void modify (ItemStack[] recipe, ItemStack input)
    {
        super.modify(recipe, input);
        // After the parent's modify, the same input stack is marked with the "mg_gog" imbuement.
        ArmorHelper.imbueArmor(input, "mg_gog", true);
    }
}
