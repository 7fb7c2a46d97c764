// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.boss;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.util.DamageSource;

public class EntityDragonPart extends Entity {
    public final IEntityMultiPart field_70259_a;
    public final String field_146032_b;

    public EntityDragonPart(IEntityMultiPart parent, String name, float width, float height) {
        super(parent.func_82194_d());
        func_70105_a(width, height);
        this.field_70259_a = parent;
        this.field_146032_b = name;
    }

    @Override
    public boolean func_70067_L() {
        return true;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        return !func_85032_ar() && field_70259_a.func_70965_a(this, source, amount);
    }

    @Override
    public boolean func_70028_i(Entity other) {
        return this == other || field_70259_a == other;
    }
}
