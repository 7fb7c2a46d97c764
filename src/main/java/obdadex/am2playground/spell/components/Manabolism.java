/*
 * Turns the caster's food into mana for a living target. A player caster must have a func_75116_a
 * value of at least 1 and pays 1 point through func_75122_a before anything else happens. The
 * target then regains a fraction of its maximum mana. There is a one-in-five chance each cast that
 * the caster gets a potion effect whose amplifier rises with every repeat. Food is charged before
 * the world.field_72995_K check, so it is taken whatever that flag is. Mana and potion changes
 * happen only when the flag is clear.
 */
package obdadex.am2playground.spell.components;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.FoodStats;
import net.minecraft.world.World;

public class Manabolism extends AbstractComponent {

    public Manabolism(int id) {
        super("Manabolism", id, 0f, 10f, 0.001f, EnumSet.of(Affinity.ARCANE, Affinity.LIFE), new Object[]{new ItemStack(ItemsCommonProxy.manaCake), new ItemStack(ItemsCommonProxy.essence, 1, 8), new ItemStack(ItemsCommonProxy.liquidEssenceBottle), new ItemStack(ItemsCommonProxy.itemOre, 1, 8)});
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {

        if (!(target instanceof EntityLivingBase)) return false;
        // Only player casters pay food; any other living caster casts for free.
        if (caster instanceof EntityPlayer) {
            EntityPlayer hungry = (EntityPlayer)caster;
            FoodStats stats = hungry.func_71024_bL();
            int sat = stats.func_75116_a();
            if (sat < 1) return false;
            // Adds -1 with a zero modifier, which takes one point from the stat checked above.
            hungry.func_71024_bL().func_75122_a(-1, 0f);
        }

        if (!world.field_72995_K) {
            // The fraction is 0.05 plus 0.025 per point of HEALING bonus. With no modifiers a
            // target with 200 max mana regains 10, and the result is clamped to the maximum.
            float healing = (float)(0.05f + 0.025f * SpellUtils.instance.getModifiedDouble_Add(0d, stack, caster, target, world, 0, SpellModifiers.HEALING));
            if (world.field_73012_v.nextInt(5) == 0) {
                PotionEffect h = caster.func_70660_b(Potion.field_76438_s);
                // Lasts 600 ticks. With no existing effect the amplifier is 0; otherwise it
                // becomes the current amplifier plus 1, so repeated procs stack up.
                caster.func_70690_d(new PotionEffect(Potion.field_76438_s.field_76415_H, 600, h == null ? 0 : 1 + h.func_76458_c()));
            }

            ExtendedProperties ep = ExtendedProperties.For((EntityLivingBase)target);
            // Mana is changed only when the target has extended properties; the cast still returns
            // true if it has none.
            if (ep != null) {
                ep.setCurrentMana(Math.min(ep.getMaxMana(), ep.getCurrentMana() + healing * ep.getMaxMana()));
                ep.forceSync();
            }
        }

        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) { }
}
