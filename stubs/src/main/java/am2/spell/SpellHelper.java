// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell;

import am2.api.events.ManaCostEvent;
import am2.api.events.SpellCastingEvent;
import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.SpellCastResult;
import am2.buffs.BuffList;
import am2.playerextensions.ExtendedProperties;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

public class SpellHelper {
    public static final SpellHelper instance = new SpellHelper();

    private SpellHelper() {
    }

    public SpellCastResult applyStackStage(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, double x, double y, double z, int side, World world, boolean consumeMBR, boolean giveXP, int ticksUsed) {
        if (stack != null && SpellUtils.instance.numShapeGroups(stack) > 0) stack = SpellUtils.instance.constructSpellStack(stack);
        if (stack == null || SpellUtils.instance.numStages(stack) == 0) return SpellCastResult.EFFECT_FAILED;
        ISpellShape shape = SpellUtils.instance.getShapeForStage(stack, 0);
        if (consumeMBR) {
            SpellCastResult pre = preSpellCast(stack, caster, shape.isChanneled());
            if (pre != SpellCastResult.SUCCESS) return pre;
        }
        ItemSpellBase item = stack.func_77973_b() instanceof ItemSpellBase ? (ItemSpellBase) stack.func_77973_b() : null;
        SpellCastResult result = shape.beginStackStage(item, stack, caster, target, world, x, y, z, side, giveXP, ticksUsed);
        MinecraftForge.EVENT_BUS.post(new SpellCastingEvent.Post(stack, item, caster, 0, 0, shape.isChanneled(), result));
        return result;
    }

    public SpellCastResult applyStackStageOnUsing(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, double x, double y, double z, World world, boolean consumeMBR, boolean giveXP, int ticks) {
        return applyStackStage(stack, caster, target, x, y, z, 0, world, consumeMBR, giveXP, ticks);
    }

    public SpellCastResult preSpellCast(ItemStack stack, EntityLivingBase caster, boolean isChanneled) {
        SpellUtils.SpellRequirements reqs = SpellUtils.instance.getSpellRequirements(stack, caster);
        float manaCost = reqs.manaCost;
        float burnout = reqs.burnout;
        {
            ManaCostEvent costs = new ManaCostEvent(stack, caster, manaCost, burnout);
            MinecraftForge.EVENT_BUS.post(costs);
            manaCost = costs.manaCost;
            burnout = costs.burnout;
        }
        ExtendedProperties props = ExtendedProperties.For(caster);
        ItemSpellBase item = stack.func_77973_b() instanceof ItemSpellBase ? (ItemSpellBase) stack.func_77973_b() : null;
        SpellCastingEvent.Pre event = new SpellCastingEvent.Pre(stack, item, caster, manaCost, burnout, isChanneled);
        if (MinecraftForge.EVENT_BUS.post(event)) return SpellCastResult.EFFECT_FAILED;
        SpellCastResult result = SpellCastResult.SUCCESS;
        manaCost = event.manaCost;
        burnout = event.burnout;
        boolean free = caster instanceof EntityPlayer && ((EntityPlayer) caster).field_71075_bZ.field_75098_d;
        if (!free) {
            if (props.getCurrentMana() + props.getBonusCurrentMana() < manaCost) {
                result = SpellCastResult.NOT_ENOUGH_MANA;
            } else {
                props.deductMana(manaCost);
                props.addBurnout(burnout);
                props.forceSync();
            }
        }
        return result;
    }

    public SpellCastResult applyStageToEntity(ItemStack stack, EntityLivingBase caster, World world, Entity target, int stage, boolean consumeMBR) {
        if (!canApplyToEntity(stack, caster, world, target)) return SpellCastResult.EFFECT_FAILED;
        boolean appliedOne = false;
        int applied = 0;
        ISpellComponent[] components = SpellUtils.instance.getComponentsForStage(stack, stage);
        for (ISpellComponent component : components) {
            ISpellComponent part = component;
            if (SkillTreeManager.instance.isSkillDisabled(part)) continue;
            boolean ok = part.applyEffectEntity(stack, world, caster, target);
            if (ok && world.field_72995_K) {
                part.spawnParticles(world, target.field_70165_t, target.field_70163_u, target.field_70161_v, caster, target, world.field_73012_v, -1);
            }
            if (ok) {
                applied++;
                appliedOne = true;
            }
        }
        return appliedOne && applied > 0 ? SpellCastResult.SUCCESS : SpellCastResult.EFFECT_FAILED;
    }

    public SpellCastResult applyStageToGround(ItemStack stack, EntityLivingBase caster, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, int stage, boolean consumeMBR) {
        if (!canApplyToBlock(stack, caster, world, blockX, blockY, blockZ)) return SpellCastResult.EFFECT_FAILED;
        int applied = 0;
        ISpellComponent[] components = SpellUtils.instance.getComponentsForStage(stack, stage);
        for (ISpellComponent component : components) {
            ISpellComponent part = component;
            if (SkillTreeManager.instance.isSkillDisabled(part)) continue;
            boolean ok = part.applyEffectBlock(stack, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ, caster);
            if (ok && world.field_72995_K) {
                part.spawnParticles(world, blockX, blockY, blockZ, caster, caster, world.field_73012_v, -1);
            }
            if (ok) applied++;
        }
        return applied > 0 ? SpellCastResult.SUCCESS : SpellCastResult.EFFECT_FAILED;
    }

    private boolean canApplyToEntity(ItemStack stack, EntityLivingBase caster, World world, Entity target) {
        return target != null && !target.field_70128_L;
    }

    private boolean canApplyToBlock(ItemStack stack, EntityLivingBase caster, World world, int x, int y, int z) {
        return world != null && !world.func_147437_c(x, y, z);
    }

    public float getDamageMultiplier(Entity target) {
        if (target instanceof EntityLivingBase && ((EntityLivingBase) target).func_82165_m(BuffList.magicShield.field_76415_H)) return 0.25f;
        return 1.0f;
    }

    public boolean attackTargetSpecial(ItemStack stack, Entity target, DamageSource source, float damage) {
        Entity attacker = source.func_76346_g();
        if (target == null || target.field_70128_L) return false;
        damage *= getDamageMultiplier(target);
        return target.func_70097_a(source, damage);
    }
}
