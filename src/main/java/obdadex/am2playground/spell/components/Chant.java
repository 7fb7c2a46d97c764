/*
 * A spell component that records the hit point as the caster's AM2 mark and syncs the changed
 * properties. A block hit stores the exact impact coordinates, and an entity hit stores the
 * target's position. Both paths share setMark, which acts only on the server. Its particles are
 * rising, fading symbols at the impact point.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Chants the caster's mark onto the point it hits, so that a later Distant spell lands there.
 */
public class Chant extends AbstractComponent {

    public Chant(int id) {
        // Costs 40 mana and 10 burnout, with a small 0.02 shift toward Arcane.
        super("Chant", id, 40f, 10f, 0.02f, EnumSet.of(Affinity.ARCANE),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 4),
                        new ItemStack(Items.field_151122_aG),
                        new ItemStack(Items.field_151111_aL)
                });
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // Uses the impact point, not the block corner, so the mark keeps sub-block precision.
        return setMark(world, caster, impactX, impactY, impactZ);
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        return setMark(world, caster, target.field_70165_t, target.field_70163_u, target.field_70161_v);
    }

    private static boolean setMark(World world, EntityLivingBase caster, double x, double y, double z) {
        // On the client nothing is stored, but the effect still reports success; the mark is set
        // only on the server.
        if (world.field_72995_K) return true;
        ExtendedProperties props = ExtendedProperties.For(caster);
        // The coordinates are stored together with a value from the world's field_73011_w, so the
        // mark also records which world it was set in.
        props.setMarkLocation(x, y, z, world.field_73011_w.field_76574_g);
        // The sync is forced right after the change, so the new mark goes out with the update.
        props.forceSync();
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Fifteen symbols, each living 20 to 30 ticks, drifting upward and fading.
        for (int i = 0; i < 15; i++) {
            AMParticleFactory.createParticle("symbols", world, x, y, z)
                    .randomOffset(0.5d, 0.5d, 0.5d)
                    .age(20 + rand.nextInt(11))
                    .scale(0.2f)
                    .color(colorModifier)
                    .floatUp(0.05f, 0.05f)
                    .fade()
            ;
        }
    }
}
