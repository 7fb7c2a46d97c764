// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;

public abstract class EntityAITarget extends EntityAIBase {
    protected EntityCreature field_75299_d;
    protected boolean field_75297_f;
    private boolean nearbyOnly;

    public EntityAITarget(EntityCreature owner, boolean checkSight) {
        this(owner, checkSight, false);
    }

    public EntityAITarget(EntityCreature owner, boolean checkSight, boolean nearbyOnly) {
        this.field_75299_d = owner;
        this.field_75297_f = checkSight;
        this.nearbyOnly = nearbyOnly;
    }

    protected double func_111175_f() {
        IAttributeInstance range = field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b);
        return range == null ? 16.0D : range.func_111126_e();
    }

    @Override
    public void func_75249_e() {
    }

    @Override
    public void func_75251_c() {
        field_75299_d.func_70624_b(null);
    }

    @Override
    public boolean func_75253_b() {
        EntityLivingBase target = field_75299_d.func_70638_az();
        if (target == null || !target.func_70089_S()) return false;
        double range = func_111175_f();
        return field_75299_d.func_70068_e(target) <= range * range;
    }

    protected boolean func_75296_a(EntityLivingBase target, boolean includeInvincibles) {
        // This stub checks none of sight, teams, home range or invulnerable players, all of which
        // the game tests; includeInvincibles is ignored.
        return target != null && target != field_75299_d && target.func_70089_S();
    }
}
