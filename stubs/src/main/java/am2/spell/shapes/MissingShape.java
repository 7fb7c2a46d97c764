// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.shapes;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class MissingShape extends BuiltinShape {
    public MissingShape() {
        super(-1, false);
    }

    @Override
    public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean giveXP, int useCount) {
        return SpellCastResult.MALFORMED_SPELL_STACK;
    }
}
