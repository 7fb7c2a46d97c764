/*
 * Clears a living target's stored contingencies through PGContingencyTypesHelper and marks the hit
 * with clock particles. applyEffectEntity decides hit or miss on both sides first. After that,
 * only the server changes state, and it syncs the properties once they are cleared.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGContingencyTypesHelper;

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
 * Removes every contingency stored on the target without casting it.
 */
public class ClearContingency extends AbstractComponent {

    public ClearContingency(int id) {
        super("ClearContingency", id, 150f, 40f, 0.05f, EnumSet.of(Affinity.NONE),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 15),
                        new ItemStack(Items.field_151117_aB),
                        new ItemStack(Items.field_151113_aN)
                });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        // The AM2 extended properties of the target hold the contingency state that the helper
        // both reads and clears.
        ExtendedProperties props = ExtendedProperties.For((EntityLivingBase) target);
        // A target with nothing stored is a miss.
        if (!PGContingencyTypesHelper.hasContingency(props)) return false;
        // On the client a target with contingencies counts as a hit but is left untouched, so the
        // clearing happens only on the server.
        if (world.field_72995_K) return true;
        PGContingencyTypesHelper.clearContingencies(props);
        // The sync comes after the clear, so the state it pushes out already lacks the
        // contingencies.
        props.forceSync();
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Fifteen particles per call, each living 15 to 25 ticks, because nextInt(11) adds 0 to
        // 10.
        for (int i = 0; i < 15; i++) {
            AMParticleFactory.createParticle("clock", world, x, y, z)
                    .randomOffset(0.5d, 1.0d, 0.5d)
                    .age(15 + rand.nextInt(11))
                    .scale(0.2f)
                    .color(colorModifier)
                    .floatUp(0.05f, 0.0f)
                    .fade()
            ;
        }
    }
}
