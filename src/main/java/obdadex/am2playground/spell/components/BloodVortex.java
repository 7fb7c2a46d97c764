/*
 * A spell component that spawns an EntityBloodVortex on the server. A block hit places it at the
 * exact impact point, and an entity hit at the target's position. The vortex receives the caster
 * and the spell stack, so it reads the spell's modifiers itself. On the client both effects report
 * success without spawning anything, and the component draws no particles.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.entities.EntityBloodVortex;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import WayofTime.alchemicalWizardry.ModItems;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Opens a blood vortex at the impact point or at a hit entity's feet.
 */
public class BloodVortex extends AbstractComponent {

    public BloodVortex(int id) {
        // Costs 600 mana and 200 burnout, and shifts 0.05 toward Water and Ender.
        super("BloodVortex", id, 600f, 200f, 0.05f, EnumSet.of(Affinity.WATER, Affinity.ENDER),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 1),
                        new ItemStack(ItemsCommonProxy.essence, 1, 9),
                        new ItemStack(ModItems.demonBloodShard),
                        new ItemStack(ModItems.aquasalus)
                });
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // The client reports success without spawning; only the server adds the entity, so exactly
        // one vortex exists per hit.
        if (world.field_72995_K) return true;
        summonVortex(world, caster, stack, impactX, impactY, impactZ);
        return true;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (world.field_72995_K) return true;
        summonVortex(world, caster, stack, target.field_70165_t, target.field_70163_u, target.field_70161_v);
        return true;
    }

    /**
     * Lifespan and radius come from the spell's duration and radius modifiers.
     */
    private static void summonVortex(World world, EntityLivingBase caster, ItemStack stack, double x, double y, double z) {
        EntityBloodVortex vortex = new EntityBloodVortex(world, caster, stack);
        // Yaw and pitch are zero. The position is set before the entity is added, so it appears at
        // the chosen point.
        vortex.func_70012_b(x, y, z, 0, 0);
        world.func_72838_d(vortex);
    }

    /**
     * The vortex draws its own particles.
     */
    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

    }
}
