/*
 * Pulls every entity near a point except the caster toward that point. applyEffectBlock finds all
 * entities within a modifier-scaled radius of the impact point and adds velocity along the line to
 * the centre. applyEffectEntity reuses it with the target's mid-height as the centre. Both sides
 * report a hit even when nothing is in range, and only the server moves entities.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import fox.spiteful.avaritia.items.LudicrousItems;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * A point of crushing gravity: everything around the impact point except the caster is flung
 * toward it, the nearer the harder.
 */
public class Singularity extends AbstractComponent {

    public Singularity(int id) {
        super("Singularity", id, 1200f, 400f, 0.05f, EnumSet.of(Affinity.ENDER, Affinity.EARTH),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 7),
                        new ItemStack(ItemsCommonProxy.essence, 1, 11),
                        new ItemStack(LudicrousItems.resource, 1, 4)
                });
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // The client returns before the radius is computed, so any cast counts as a hit there.
        if (world.field_72995_K) return true;
        // Radius starts at 6 and radius modifiers add to it.
        double radius = SpellUtils.instance.getModifiedDouble_Add(6, stack, caster, caster, world, 0, SpellModifiers.RADIUS);
        // Unlike Collect, this search takes entities of every kind: items, mobs and players alike.
        for (Entity e : PGMiscHelper.getEntitiesInRadius(world, impactX, impactY, impactZ, radius)) {
            if (e == caster) continue;
            double dx = impactX - e.field_70165_t;
            double dy = impactY - e.field_70163_u;
            double dz = impactZ - e.field_70161_v;
            double len = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
            // Entities within half a block of the centre are skipped, which keeps the 1/len²
            // factor from growing without bound or dividing by zero.
            if (len < 0.5d) continue;
            // Speed 1 at the rim, rising toward the centre.
            double pull = radius / len / len;
            // The added velocity is the unit direction (d/len) times radius/len. Example: with
            // radius 6, an entity 6 blocks away gains speed 1, one 3 blocks away gains 2, and one
            // at 0.5 blocks gains 12.
            e.func_70024_g(dx * pull, dy * pull, dz * pull);
            // Marks the motion change so it is sent to clients.
            e.field_70133_I = true;
        }
        return true;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // The centre is the target's position raised by half its height, so nearby entities are
        // pulled toward its middle rather than its feet.
        return applyEffectBlock(stack, world, MathHelper.func_76128_c(target.field_70165_t),
                MathHelper.func_76128_c(target.field_70163_u), MathHelper.func_76128_c(target.field_70161_v),
                0, target.field_70165_t, target.field_70163_u + target.field_70131_O / 2.0f, target.field_70161_v, caster);
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Thirty-one dark particles scattered up to 4 blocks out and drawn in toward the point.
        for (int i = 0; i < 31; i++) {
            AMParticleFactory.createParticle("arcane", world, x, y, z)
                    .randomOffset(4.0d, 4.0d, 4.0d)
                    .age(20 + rand.nextInt(11))
                    .scale(0.3f)
                    .color(0.1f, 0.1f, 0.1f)
                    .color(colorModifier)
                    .moveToPoint(x, y, z, 0.2d, 0.1d)
            ;
        }
    }
}
