// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.modifiers;

import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SpellModifiers;
import java.util.EnumSet;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class BuiltinModifier implements ISpellModifier {
    protected final int id;
    protected final EnumSet<SpellModifiers> aspects;
    protected final float value;

    public BuiltinModifier(int id, String name) {
        this.id = id;
        if (name.equals("Damage")) {
            aspects = EnumSet.of(SpellModifiers.DAMAGE);
            value = 2.2f;
        } else if (name.equals("Radius")) {
            aspects = EnumSet.of(SpellModifiers.RADIUS);
            value = 1.0f;
        } else if (name.equals("Duration")) {
            aspects = EnumSet.of(SpellModifiers.DURATION);
            value = 2.0f;
        } else if (name.equals("BuffPower")) {
            aspects = EnumSet.of(SpellModifiers.BUFF_POWER);
            value = 1.0f;
        } else if (name.equals("Speed")) {
            aspects = EnumSet.of(SpellModifiers.SPEED);
            value = 1.25f;
        } else {
            aspects = EnumSet.noneOf(SpellModifiers.class);
            value = 1.0f;
        }
    }

    protected BuiltinModifier(int id, EnumSet<SpellModifiers> aspects, float value) {
        this.id = id;
        this.aspects = aspects;
        this.value = value;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public Object[] getRecipeItems() {
        return new Object[0];
    }

    @Override
    public EnumSet<SpellModifiers> getAspectsModified() {
        return aspects;
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        return aspects.contains(type) ? value : 1.0f;
    }

    @Override
    public float getManaCostMultiplier(ItemStack spellStack, int stage, int quantity, EntityLivingBase caster) {
        return 1.0f + 0.25f * quantity;
    }

    @Override
    public byte[] getModifierMetadata(ItemStack[] matchedRecipe) {
        return null;
    }
}
