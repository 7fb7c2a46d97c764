// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;
import am2.playerextensions.ExtendedProperties;
import am2.utility.EntityUtilities;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class Summon extends BuiltinComponent {
    private static final String TYPE = "SpellSummonType";

    public Summon(int id) {
        super(id, Affinity.ENDER);
    }

    public void setSummonType(ItemStack stack, String type) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74778_a(TYPE, type);
    }

    public String getSummonType(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74779_i(TYPE) : "";
    }

    public Class getSummonClass(ItemStack stack) {
        Object c = EntityList.field_75625_b.get(getSummonType(stack));
        return c instanceof Class ? (Class) c : null;
    }

    public Class checkForSpecialSpawns(ItemStack stack, Class entityClass) {
        if (entityClass != null && EntityLiving.class.isAssignableFrom(entityClass)) return entityClass;
        return null;
    }

    public EntityLiving summonCreature(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z) {
        Class clazz = checkForSpecialSpawns(stack, getSummonClass(stack));
        if (clazz == null) return null;
        EntityLiving entity = null;
        try {
            entity = (EntityLiving) clazz.getConstructor(World.class).newInstance(world);
        } catch (Exception e) {
            return null;
        }
        entity.func_70107_b(x, y, z);
        if (entity instanceof EntityCreature && caster instanceof EntityPlayer) {
            EntityUtilities.makeSummon_PlayerFaction((EntityCreature) entity, (EntityPlayer) caster, false);
        } else if (entity instanceof EntityCreature) {
            EntityUtilities.makeSummon_MonsterFaction((EntityCreature) entity, false);
        }
        EntityUtilities.setOwner(entity, caster);
        world.func_72838_d(entity);
        ExtendedProperties.For(caster).addSummon(entity);
        return entity;
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockx, int blocky, int blockz, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        if (world.field_72995_K || !ExtendedProperties.For(caster).getCanHaveMoreSummons()) return false;
        return summonCreature(stack, caster, null, world, impactX, impactY + 1, impactZ) != null;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (world.field_72995_K || !ExtendedProperties.For(caster).getCanHaveMoreSummons()) return false;
        return summonCreature(stack, caster, target instanceof EntityLivingBase ? (EntityLivingBase) target : null, world, target.field_70165_t, target.field_70163_u, target.field_70161_v) != null;
    }
}
