/*
 * A spell part that scales mana cost from the spell stack, a dispension value, an index and the
 * caster.
 */
package obdadex.am2playground.api.interfaces;

import am2.api.spell.component.interfaces.ISpellPart;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IDrParadoxModifier extends ISpellPart {
    float getManaCostMultiplier(ItemStack stack, int dispension, int index, EntityLivingBase caster);
}
