/*
 * Modifier for HOMING that only sets its name, id, 1.5 per-copy cost and recipe. getModifier is
 * inherited and reports 1.0.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class Homing extends AbstractModifier
{
    public Homing(int id)
    {
        super("Homing", id, 1.5f, EnumSet.of(SpellModifiers.HOMING), Items.field_151032_g,
              Items.field_151111_aL, new ItemStack(ItemsCommonProxy.itemOre, 1, 3));
    }
}
