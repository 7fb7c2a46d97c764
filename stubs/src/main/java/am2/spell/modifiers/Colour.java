// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import java.util.EnumSet;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Colour extends BuiltinModifier {
    public Colour(int id) {
        super(id, EnumSet.of(SpellModifiers.COLOR), 0.0f);
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        if (type != SpellModifiers.COLOR || metadata == null || metadata.length == 0) return 0;
        return metadata[0] & 0xFF;
    }

    @Override
    public byte[] getModifierMetadata(ItemStack[] matchedRecipe) {
        for (ItemStack s : matchedRecipe) {
            if (s != null) return new byte[] {(byte) s.func_77960_j()};
        }
        return new byte[0];
    }
}
