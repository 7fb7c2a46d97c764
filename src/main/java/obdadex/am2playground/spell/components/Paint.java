/*
 * Spell component whose block hook reads the block and metadata at the struck position and reports
 * success. Its particles scatter pale, randomly tinted sparkles.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Paint extends AbstractComponent {
    public Paint(int id) {
        super("Paint", id, 50.0f, 0.0f, EnumSet.of(Affinity.NONE),
                new ItemStack(ItemsCommonProxy.rune, 1, 15),
                Items.field_151159_an);
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // Succeeds on every call, whatever the world's field_72995_K.
        Block block = world.func_147439_a(blockX, blockY, blockZ);
        int meta = world.func_72805_g(blockX, blockY, blockZ);
        new ItemStack(block, 1, meta);
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Fifteen sparkle1 particles living 7 ticks start half of target.func_70047_e() above y,
        // so target must be non-null here. Each colour channel is random between 0.5 and 1, and
        // the particles fall under gravity while moveToPoint gets a negative speed.
        for (int i = 0; i < 15; i++) {
            AMParticleFactory.createParticle("sparkle1", world, x, y + target.func_70047_e() / 2.0d, z)
                    .randomOffset(2.0d, 0.25d, 2.0d)
                    .age(7)
                    .scale(0.5f)
                    .color(0.5f + 0.5f * rand.nextFloat(), 0.5f + 0.5f * rand.nextFloat(), 0.5f + 0.5f * rand.nextFloat())
                    .color(colorModifier)
                    .applyGravity()
                    .moveToPoint(x, y, z, -0.05d, 0.0d)

            ;
        }
    }
}
