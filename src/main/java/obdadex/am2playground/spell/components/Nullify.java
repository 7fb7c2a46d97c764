/*
 * Removes non-living entities within a spell radius of the impact point, only when the world's
 * field_72995_K is false. Living entities, dropped items, hanging entities, minecarts and boats
 * are spared. A struck entity is handled by forwarding its position to the block hook, so both
 * casts share one radius sweep.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityBoat;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class Nullify extends AbstractComponent {

    public Nullify(int id) {
        super("Nullify", id, 800f, 240f, 1.0f, EnumSet.of(Affinity.NONE),
                new Object[]{
                        new ItemStack(ItemsCommonProxy.rune, 1, 14),
                        new ItemStack(ItemsCommonProxy.rune, 1, 16),
                        new ItemStack(ItemsCommonProxy.deficitCrystal)
                });
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        if (world.field_72995_K) return true;
        // The radius is 1 plus the RADIUS modifiers added through getModifiedDouble_Add, centred
        // on the exact impact point and not on the block.
        double radius = SpellUtils.instance.getModifiedDouble_Add(1, stack, caster, caster, world, 0, SpellModifiers.RADIUS);
        for (Entity e : PGMiscHelper.getEntitiesInRadius(world, impactX, impactY, impactZ, radius)) {
            // Each listed kind is skipped; every other entity returned by getEntitiesInRadius has
            // func_70106_y called on it.
            if (e instanceof EntityLivingBase || e instanceof EntityItem || e instanceof EntityHanging || e instanceof EntityMinecart || e instanceof EntityBoat)
                continue;
            e.func_70106_y();
        }
        return true;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // Unlike the block hook, this one returns false when field_72995_K is true.
        if (world.field_72995_K) return false;
        // The target's floored coordinates become the block position with face 0, and its exact
        // coordinates become the impact point, so the sweep centres on the target; a living target
        // is itself left alone.
        return applyEffectBlock(stack, world, MathHelper.func_76128_c(target.field_70165_t),
                MathHelper.func_76128_c(target.field_70163_u), MathHelper.func_76128_c(target.field_70161_v),
                0, target.field_70165_t, target.field_70163_u, target.field_70161_v, caster);
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // 63 tiny radiant particles, each living 15 to 35 ticks, given a negative speed in
        // moveToPoint and fading as they age.
        for (int i = 0; i < 63; i++) {
            AMParticleFactory.createParticle("radiant", world, x, y, z)
                    .randomOffset(0.5d, 0.5d, 0.5d)
                    .age(15 + rand.nextInt(21))
                    .scale(0.05f)
                    .alpha(0.75f)
                    .color(colorModifier)
                    .moveToPoint(x, y, z, -0.15d, 0.0d)
                    .fade()
            ;
        }
    }
}
