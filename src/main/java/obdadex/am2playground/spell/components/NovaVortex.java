/*
 * Spawns an AM2 EntityManaVortex, either in front of a struck block face or at the middle height
 * of a struck entity, only when the world's field_72995_K is false. Both hooks go through
 * summonManaVortex, which positions the vortex and adds it to the world. spawnParticles draws
 * embers drawn toward the point and sparkles orbiting it.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.entities.EntityManaVortex;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class NovaVortex extends AbstractComponent {

    public NovaVortex(int id) {
        super("NovaVortex", id, 300f, 180f, 0.05f, EnumSet.of(Affinity.ARCANE, Affinity.AIR),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 5),
                        new ItemStack(ItemsCommonProxy.essence, 1, 0),
                        new ItemStack(ItemsCommonProxy.essence, 1, 7),
                        ItemsCommonProxy.manaCake,
                        Items.field_151016_H
                });
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // When field_72995_K is true nothing is spawned, but the cast still counts as successful.
        if (world.field_72995_K) return true;
        // Faces 1 to 5 each shift the spawn 1.5 blocks along one axis from the block's centre,
        // while face 0 or any other value shifts it down; e.g. block (10, 64, 10) struck on face 1
        // gives (10.5, 65.5, 10.5).
        switch (blockFace) {
            default:
                summonManaVortex(world, blockX + 0.5d, blockY - 1.5d, blockZ + 0.5d);
                break;
            case 1:
                summonManaVortex(world, blockX + 0.5d, blockY + 1.5d, blockZ + 0.5d);
                break;
            case 2:
                summonManaVortex(world, blockX + 0.5d, blockY + 0.5d, blockZ - 1.5d);
                break;
            case 3:
                summonManaVortex(world, blockX + 0.5d, blockY + 0.5d, blockZ + 1.5d);
                break;
            case 4:
                summonManaVortex(world, blockX - 1.5d, blockY + 0.5d, blockZ + 0.5d);
                break;
            case 5:
                summonManaVortex(world, blockX + 1.5d, blockY + 0.5d, blockZ + 0.5d);
                break;
        }
        return true;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (world.field_72995_K) return true;
        // The target's field_70159_w, field_70181_x and field_70179_y are zeroed and field_70133_I
        // is set before the vortex is placed at its position, raised by half of field_70131_O.
        target.field_70159_w = 0;
        target.field_70181_x = 0;
        target.field_70179_y = 0;
        target.field_70133_I = true;
        summonManaVortex(world, target.field_70165_t, target.field_70163_u + target.field_70131_O / 2.0f, target.field_70161_v);
        return true;
    }

    /**
     * Creates the vortex, places it at the given point with zero yaw and pitch, and adds it to the
     * given world.
     */
    public static void summonManaVortex(World world, double x, double y, double z) {
        EntityManaVortex vortex = new EntityManaVortex(world);
        vortex.func_70012_b(x, y, z, 0f, 0f);
        world.func_72838_d(vortex);
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // 15 embers start within a random offset of up to 3, 2 and 3 and move toward the point; 23
        // sparkles orbit it. Both sets get random high red and blue with low green before
        // colorModifier is applied.
        for (int i = 0; i < 15; i++) {
            AMParticleFactory.createParticle("ember", world, x, y, z)
                    .randomOffset(3.0d, 2.0d, 3.0d)
                    .age(25 + rand.nextInt(11))
                    .scale(0.5f)
                    .color(0.2f + 0.8f * rand.nextFloat(), 0.3f * rand.nextFloat(), 0.8f + 0.2f * rand.nextFloat())
                    .color(colorModifier)
                    .moveToPoint(x, y, z, 0.1d, 0.1d)
            ;
        }
        for (int i = 0; i < 23; i++) {
            AMParticleFactory.createParticle("sparkle", world, x, y, z)
                    .randomOffset(0.0d, 1.0d, 0.0d)
                    .age(25 + rand.nextInt(11))
                    .scale(0.5f)
                    .color(0.2f + 0.8f * rand.nextFloat(), 0.3f * rand.nextFloat(), 0.8f + 0.2f * rand.nextFloat())
                    .alpha(0.75f)
                    .color(colorModifier)
                    .orbitPosition(x, y, z, 0.5d * rand.nextDouble(), rand.nextDouble())
            ;
        }
    }
}
