// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.shapes;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class BuiltinShape implements ISpellShape {
    protected final int id;
    protected final boolean channeled;
    protected final boolean targetsCaster;

    public BuiltinShape(int id, boolean channeled) {
        this(id, channeled, false);
    }

    public BuiltinShape(int id, boolean channeled, boolean targetsCaster) {
        this.id = id;
        this.channeled = channeled;
        this.targetsCaster = targetsCaster;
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
    public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean giveXP, int useCount) {
        if (targetsCaster) target = caster;
        SpellCastResult result;
        if (target != null) {
            result = SpellHelper.instance.applyStageToEntity(stack, caster, world, target, 0, giveXP);
        } else {
            result = SpellHelper.instance.applyStageToGround(stack, caster, world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z), side, x, y, z, 0, giveXP);
        }
        if (result == SpellCastResult.SUCCESS && SpellUtils.instance.numStages(stack) > 1) {
            SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(stack), caster, target, x, y, z, side, world, false, giveXP, useCount);
        }
        return result;
    }

    @Override
    public boolean isChanneled() {
        return channeled;
    }

    @Override
    public float manaCostMultiplier(ItemStack spellStack) {
        return 1.0f;
    }

    @Override
    public boolean isTerminusShape() {
        return false;
    }

    @Override
    public boolean isPrincipumShape() {
        return false;
    }

    @Override
    public String getSoundForAffinity(Affinity affinity, ItemStack stack, World world) {
        return "";
    }
}
