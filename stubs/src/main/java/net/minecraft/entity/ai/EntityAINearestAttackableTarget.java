// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.ai;

import java.util.Comparator;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;

public class EntityAINearestAttackableTarget extends EntityAITarget {
    private final Class targetClass;

    public EntityAINearestAttackableTarget(EntityCreature owner, Class targetClass, int chance, boolean checkSight) {
        super(owner, checkSight);
        this.targetClass = targetClass;
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }

    public static class Sorter implements Comparator<Entity> {
        private final Entity theEntity;

        public Sorter(Entity entity) {
            this.theEntity = entity;
        }

        @Override
        public int compare(Entity a, Entity b) {
            return Double.compare(theEntity.func_70068_e(a), theEntity.func_70068_e(b));
        }
    }
}
