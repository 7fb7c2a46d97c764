/*
 * Strengthens every active potion effect on a living target, raising each one to at least a
 * computed amplifier and duration. applyEffectEntity derives those floors from the spell's
 * modifiers, checks for an hourglass ritual under the target through RitualShapeHelper, and
 * reapplies each effect that falls short. A static blacklist, shared by every instance and
 * optionally joined with the dispel blacklist, decides which effects are left alone.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.am2playground.utils.handlers.PGPower;

import am2.RitualShapeHelper;
import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffEffect;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class Maximization extends AbstractComponent implements IRitualInteraction<Maximization> {

    /**
     * Potion ids excluded from maximization; static, so every instance and every caller of
     * addPotionToBlacklist share one set, and adding an id twice changes nothing.
     */
    private static final Set<Integer> blacklist = new HashSet<Integer>();

    public Maximization(int id) {
        super("Maximization", id, 800, Float.MAX_VALUE, 0.05f, EnumSet.of(Affinity.ENDER),
                new Object[] {
                        new ItemStack(ItemsCommonProxy.rune, 1, 5), "E:" + PGPower.ASCENDED.ID(), 100,
                        new ItemStack(Items.field_151156_bN), new ItemStack(ItemsCommonProxy.chargeFocus), new ItemStack(ItemsCommonProxy.essence, 1, 11)
        });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // Acts only when the target's world field_72995_K is false and the target is living; any
        // other case returns true with no effect.
        if (!target.field_70170_p.field_72995_K && target instanceof EntityLivingBase) {
            EntityLivingBase t = (EntityLivingBase) target;
            // The amplifier floor is one more than the BUFF_POWER modifier count: no modifiers
            // give 1, two give 3.
            int amp = 1 + SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, stack, 0);
            int duration = SpellUtils.instance.getModifiedInt_Mul(600, stack, caster, target, world, 0, SpellModifiers.DURATION);
            duration = SpellUtils.instance.modifyDurationBasedOnArmor(caster, duration);
            int x = (int) Math.floor(target.field_70165_t);
            int y = (int) Math.floor(target.field_70163_u);
            int z = (int) Math.floor(target.field_70161_v);
            if (RitualShapeHelper.instance.checkForRitual(this, world, x, y, z) != null) {
                // A completed ritual adds 3600 ticks per amplifier level and then consumes its
                // reagents, e.g. amp 2 and a duration of 600 give 7800.
                duration += (60 * 60) * amp;
                RitualShapeHelper.instance.consumeRitualReagents(this, world, x, y, z);
            }
            boolean flag = false;
            for (Object o : t.func_70651_bq()) {
                PotionEffect pe = (PotionEffect) o;
                // Effects whose id is blacklisted, or that already meet both floors, stay as they
                // are and do not count as a change.
                if (isBlacklisted(pe.func_76456_a())) continue;
                if (pe.func_76458_c() >= amp && pe.func_76459_b() >= duration) continue;
                // BuffEffect entries get their amplifier set through SetAmplifier and are rebuilt
                // from BuffList by id, with the longer duration and one more than the amplifier
                // read afterwards; plain effects are rebuilt with the larger duration and the
                // larger amplifier of old and new.
                if (pe instanceof BuffEffect) {
                    BuffEffect.SetAmplifier(pe, Math.max(amp, pe.func_76458_c()));
                    pe = BuffList.buffEffectFromPotionID(pe.func_76456_a(), Math.max(duration, pe.func_76459_b()), pe.func_76458_c() + 1);
                } else {
                    pe = new PotionEffect(pe.func_76456_a(), Math.max(pe.func_76459_b(), duration), Math.max(amp, pe.func_76458_c()));
                }
                t.func_70690_d(pe);
                flag = true;
            }
            // True only if at least one effect was reapplied, so a target with nothing to raise
            // makes this return false.
            return flag;
        }
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Fifteen short-lived lights particles with a fixed red channel and a random green between
        // 0.2 and 0.9, before colorModifier is applied.
        for (int i = 0; i < 15; i++) {
            AMParticleFactory.createParticle("lights", world, x, y, z)
                    .randomOffset(1.0d, 0.5d, 1.0d)
                    .age(10)
                    .scale(0.5f)
                    .color(1.0f, 0.2f + 0.7f * rand.nextFloat(), 0.1f)
                    .color(colorModifier)
                    .noControllers()
            ;
        }
    }

    @SuppressWarnings("unused")
    public static void addPotionToBlacklist(Potion effect) {
        addPotionToBlacklist(effect.field_76415_H);
    }

    public static void addPotionToBlacklist(int id) {
        Maximization.blacklist.add(id);
    }

    /**
     * An id is excluded when it is in the local set, or when maximizationCopyDispelExclusions is
     * on and BuffList marks it dispel-blacklisted.
     */
    public static boolean isBlacklisted(int id) {
        return (PGConfig.maximizationCopyDispelExclusions && BuffList.isDispelBlacklisted(id)) || Maximization.blacklist.contains(id);
    }

    /**
     * The shape, search radius and reagent list below describe the ritual that RitualShapeHelper
     * looks for when applyEffectEntity hands it this component.
     */
    @Override
    public MultiblockStructureDefinition getRitualShape() {
        return RitualShapeHelper.instance.hourglass;
    }

    @Override
    public int getReagentSearchRadius() {
        return 3;
    }

    @Override
    public ItemStack[] getReagents() {
        return new ItemStack[] {
                new ItemStack(ItemsCommonProxy.essence, 1, 11)
        };
    }
}
