// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.enums.Affinity;
import java.util.EnumSet;
import java.util.Random;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class BuiltinComponent implements ISpellComponent {
    protected final int id;
    protected final Affinity affinity;
    protected float manaCost = 50.0f;

    public BuiltinComponent(int id, Affinity affinity) {
        this.id = id;
        this.affinity = affinity;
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
    public boolean applyEffectBlock(ItemStack stack, World world, int blockx, int blocky, int blockz, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        return false;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        return false;
    }

    @Override
    public float manaCost(EntityLivingBase caster) {
        return manaCost;
    }

    @Override
    public float burnout(EntityLivingBase caster) {
        return manaCost / 10.0f;
    }

    @Override
    public ItemStack[] reagents(EntityLivingBase caster) {
        return null;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
    }

    @Override
    public EnumSet<Affinity> getAffinity() {
        return EnumSet.of(affinity);
    }

    @Override
    public float getAffinityShift(Affinity affinity) {
        return affinity == this.affinity ? 0.01f : 0.0f;
    }
}
