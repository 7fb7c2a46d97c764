/*
 * Places a pumpkin. On a block hit it goes into the space next to the struck face; on an entity
 * hit it goes into the empty head slot of a living target. Each path first checks that its spot is
 * free and misses otherwise. Only the server changes the world or the equipment, and falling
 * orange plant particles mark the hit.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Puts a pumpkin on the target's bare head, or grows one on the free side of the hit block.
 */
public class Pumpkifiction extends AbstractComponent {

    public Pumpkifiction(int id) {
        super("Pumpkifiction", id, 30f, 10f, 0.01f, EnumSet.of(Affinity.NATURE),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 1),
                        new ItemStack(Blocks.field_150423_aK)
                });
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // Face 0 is the bottom, 1 the top, 2 and 3 are -z and +z, and 4 and 5 are -x and +x.
        // Example: hitting the top of the block at (10, 64, 3) targets (10, 65, 3). Face values
        // outside 0 to 5 are a miss.
        int x = blockX, y = blockY, z = blockZ;
        // The pumpkin goes on the side that was hit.
        switch (blockFace) {
            case 0: --y; break;
            case 1: ++y; break;
            case 2: --z; break;
            case 3: ++z; break;
            case 4: --x; break;
            case 5: ++x; break;
            default: return false;
        }
        // An occupied neighbouring space is a miss, so existing blocks are never replaced.
        if (!world.func_147437_c(x, y, z)) return false;
        if (world.field_72995_K) return true;
        // nextInt(4) gives metadata from 0 to 3 for a random facing, and flag 3 updates neighbours
        // and sends the change to clients.
        world.func_147465_d(x, y, z, Blocks.field_150423_aK, world.field_73012_v.nextInt(4), 3);
        return true;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        EntityLivingBase t = (EntityLivingBase) target;
        // Slot 4 is the head; a worn helmet is left alone.
        if (t.func_71124_b(4) != null) return false;
        if (world.field_72995_K) return true;
        // A new pumpkin stack is created here, so nothing is taken from the caster's inventory.
        t.func_70062_b(4, new ItemStack(Blocks.field_150423_aK));
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Fifteen orange particles that fall under gravity and fade.
        for (int i = 0; i < 15; i++) {
            AMParticleFactory.createParticle("plant", world, x, y, z)
                    .randomOffset(0.5d, 0.5d, 0.5d)
                    .age(15 + rand.nextInt(11))
                    .scale(0.15f)
                    .color(1.0f, 0.55f, 0.0f)
                    .color(colorModifier)
                    .applyGravity()
                    .fade()
            ;
        }
    }
}
