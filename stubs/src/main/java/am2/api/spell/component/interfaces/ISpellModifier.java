// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.component.interfaces;

import am2.api.spell.enums.SpellModifiers;
import java.util.EnumSet;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface ISpellModifier extends ISpellPart {
    EnumSet<SpellModifiers> getAspectsModified();

    float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata);

    float getManaCostMultiplier(ItemStack spellStack, int stage, int quantity, EntityLivingBase caster);

    byte[] getModifierMetadata(ItemStack[] matchedRecipe);
}
