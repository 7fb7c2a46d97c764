/*
 * Gives a living target a BuffEffectGalilean effect on the server. The effect is built from a
 * modifier-adjusted duration and the count of buff power modifiers. On the client any living
 * target counts as a hit with nothing applied. Grey particles orbit the impact point.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.effects.BuffEffectGalilean;
import obdadex.am2playground.utils.AMParticleFactory;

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
import net.minecraft.world.World;

/**
 * Makes the target its own centre of gravity: the Galilean buff, which lets it fly and pulls
 * everything around toward it.
 */
public class SelfGravity extends AbstractComponent {

    public SelfGravity(int id) {
        super("SelfGravity", id, 900f, 300f, 0.05f, EnumSet.of(Affinity.AIR, Affinity.EARTH),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 8),
                        new ItemStack(ItemsCommonProxy.essence, 1, 2),
                        new ItemStack(LudicrousItems.resource, 1, 3)
                });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        if (world.field_72995_K) return true;
        // 600 ticks before duration modifiers; each buff power modifier raises the level by one.
        int duration = buffDuration(600, stack, caster, target, world);
        int level = SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, stack);
        ((EntityLivingBase) target).func_70690_d(new BuffEffectGalilean(duration, level));
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Twenty-three particles that live 25 to 35 ticks and circle the point.
        for (int i = 0; i < 23; i++) {
            AMParticleFactory.createParticle("sparkle", world, x, y, z)
                    .randomOffset(1.0d, 1.0d, 1.0d)
                    .age(25 + rand.nextInt(11))
                    .scale(0.2f)
                    .color(0.5f, 0.5f, 0.6f)
                    .color(colorModifier)
                    .orbitPosition(x, y, z, 0.2d, 1.0d)
            ;
        }
    }
}
