/*
 * Damages a living target with a new DamageSourceRude built from the caster on each hit. The base
 * damage is scaled by damage modifiers, adjusted for the caster by SpellUtils.modifyDamage, and
 * then applied by SpellHelper.attackTargetSpecial. Whatever that call returns is the hit result.
 * This component defines no client-side shortcut and no block effect.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.damageSource.DamageSourceRude;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Hits the target with the caster's rude damage source.
 */
public class RudeDamage extends AbstractComponent {

    public RudeDamage(int id) {
        super("RudeDamage", id, 100f, 50f, 0.05f, EnumSet.of(Affinity.NONE),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 5),
                        new ItemStack(Items.field_151103_aS),
                        new ItemStack(Items.field_151123_aH)
                });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        // Base 8, scaled by damage modifiers.
        float damage = (float) SpellUtils.instance.getModifiedDouble_Mul(8.0d, stack, caster, target, world, 0, SpellModifiers.DAMAGE);
        // Example: with no damage modifiers the value entering modifyDamage is 8.0, and the
        // caster-based adjustment happens only after the modifier scaling.
        return SpellHelper.instance.attackTargetSpecial(stack, target, new DamageSourceRude(caster), SpellUtils.instance.modifyDamage(caster, damage));
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        for (int i = 0; i < 15; i++) {
            // Fifteen explosion particles that live 10 to 20 ticks, shorter than the 15 to 25 used
            // by the other components.
            AMParticleFactory.createParticle("explosion_2", world, x, y, z)
                    .randomOffset(0.5d, 0.5d, 0.5d)
                    .age(10 + rand.nextInt(11))
                    .scale(0.2f)
                    .color(colorModifier)
                    .floatUp(0.1f, 0.05f)
                    .fade()
            ;
        }
    }
}
