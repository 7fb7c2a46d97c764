/*
 * Modifier registered for DURATION that reports 0 for every aspect, DURATION included. It has a
 * per-copy cost of 0.1 and a recipe of a rune stack and one item.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Nolla extends AbstractModifier
{
    public Nolla(int id)
    {
        // Cost follows the linear base rule, so three copies give a multiplier of about 0.3.
        super("Nolla", id, 0.1f, EnumSet.of(SpellModifiers.DURATION),
              new ItemStack(ItemsCommonProxy.rune, 1, 8), Items.field_151113_aN);
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase entityLivingBase, Entity entity,
                             World world, byte[] metadata)
    {
        return 0;
    }
}
