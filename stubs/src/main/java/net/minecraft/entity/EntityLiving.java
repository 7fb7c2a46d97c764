// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLiving extends EntityLivingBase {
    private EntityLivingBase attackTarget;
    private String customNameTag = "";
    private boolean persistenceRequired;
    public Entity field_70776_bF;
    public net.minecraft.entity.ai.EntityAITasks field_70714_bg = new net.minecraft.entity.ai.EntityAITasks();
    public net.minecraft.entity.ai.EntityAITasks field_70715_bh = new net.minecraft.entity.ai.EntityAITasks();

    public EntityLiving(World world) {
        super(world);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Unlike the game, every EntityLiving here registers attack damage and keeps the follow
        // range at its default of 32; the game sets that base to 16 and leaves attack damage to
        // subclasses.
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
    }

    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(EntityLivingBase target) {
        attackTarget = target;
    }

    public void func_70642_aH() {
    }

    public void func_70656_aK() {
    }

    public boolean func_70085_c(net.minecraft.entity.player.EntityPlayer player) {
        return false;
    }

    public void func_94058_c(String name) {
        customNameTag = name;
    }

    public String func_94057_bL() {
        return customNameTag;
    }

    public boolean func_94056_bM() {
        return customNameTag.length() > 0;
    }

    @Override
    public String func_70005_c_() {
        return func_94056_bM() ? customNameTag : super.func_70005_c_();
    }

    public void func_110163_bv() {
        persistenceRequired = true;
    }

    @Override
    public void func_70014_b(net.minecraft.nbt.NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74778_a("CustomName", customNameTag);
        tag.func_74757_a("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void func_70037_a(net.minecraft.nbt.NBTTagCompound tag) {
        super.func_70037_a(tag);
        customNameTag = tag.func_74779_i("CustomName");
        persistenceRequired = tag.func_74767_n("PersistenceRequired");
    }
}
