/*
 * Spell component that spawns an EntityWhirlwind, built from the caster and the spell stack, at
 * the block impact point or at an entity target's vertical midpoint. An entity hit first zeroes
 * the target's field_70159_w, field_70181_x and field_70179_y and sets field_70133_I. Both apply
 * methods return true without doing anything when world.field_72995_K is set.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.entities.EntityWhirlwind;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Whirlwind extends AbstractComponent {

    public Whirlwind(int id) {
        // Passes the name, the id, the numbers 300, 80 and 0.05f, the AIR affinity and three
        // recipe entries to AbstractComponent.
        super("Whirlwind", id, 300, 80, 0.05f, EnumSet.of(Affinity.AIR),
                new ItemStack(ItemsCommonProxy.rune, 1, 8),
                new ItemStack(ItemsCommonProxy.essence, 1, 2),
                Items.field_151008_G);
    }

    @Override
    public boolean applyEffectBlock
            (
                    ItemStack stack,
                    World world,
                    int blockX, int blockY, int blockZ, int blockFace,
                    double impactX, double impactY, double impactZ,
                    EntityLivingBase caster
            ) {
        // Returns true without spawning when world.field_72995_K is set, so the spell still
        // reports success there.
        if (world.field_72995_K) return true;
        summonTornadoes(world, caster, stack, impactX, impactY, impactZ);
        return true;
    }

    @Override
    public boolean applyEffectEntity
            (
                    ItemStack stack,
                    World world,
                    EntityLivingBase caster,
                    Entity target
            ) {
        if (world.field_72995_K) return true;
        target.field_70159_w = 0;
        target.field_70181_x = 0;
        target.field_70179_y = 0;
        target.field_70133_I = true;
        // y is raised by half of field_70131_O. For example, a target at y 64 with field_70131_O
        // 1.8 gets the whirlwind at 64.9.
        summonTornadoes(world, caster, stack, target.field_70165_t, target.field_70163_u + target.field_70131_O / 2f, target.field_70161_v);
        return true;
    }

    private void summonTornadoes(World world, EntityLivingBase caster, ItemStack stack, double x, double y, double z) {
        EntityWhirlwind vortex = new EntityWhirlwind(world, caster, stack);
        // The position is set with both trailing arguments 0, before func_72838_d adds the entity.
        vortex.func_70012_b(x, y, z, 0, 0);
        world.func_72838_d(vortex);
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

    }

}
