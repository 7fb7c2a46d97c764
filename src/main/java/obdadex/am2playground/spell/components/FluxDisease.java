/*
 * Applies Thaumcraft's flux taint potion to a living target through
 * PGMiscHelper.tryApplyModPotion. It passes the mod id and potion name along with the potion
 * instance. On the client any living target counts as a hit with no effect, and the server
 * computes duration and level. Thaumcraft wisps are drawn instead of AM2 particles.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import thaumcraft.api.potions.PotionFluxTaint;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;

/**
 * Infects the target with flux taint. Summoned with it, animals turn into their tainted kin (see
 * PGSpecialSummons).
 */
public class FluxDisease extends AbstractComponent {

    public FluxDisease(int id) {
        super("FluxDisease", id, 160f, 60f, 0.01f, EnumSet.of(Affinity.NATURE, Affinity.ENDER),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 13),
                        new ItemStack(ItemsCommonProxy.essence, 1, 8),
                        new ItemStack(ConfigItems.itemResource, 1, 11)
                });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        // Unlike components that first check whether there is anything to act on, any living
        // target is a hit here.
        if (world.field_72995_K) return true;
        // 200 ticks before duration modifiers; each buff power modifier raises the level by one.
        int duration = buffDuration(200, stack, caster, target, world);
        int level = SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, stack);
        // The helper's result is ignored, so the component reports a hit whether or not the potion
        // took hold. With no buff power modifiers the level passed is 0.
        PGMiscHelper.tryApplyModPotion((EntityLivingBase) target, PotionFluxTaint.instance, duration, level, "Thaumcraft", "FluxTaint");
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        for (int a = 0; a < 15; ++a) {
            // Wisps sink from just above the point to just below it.
            float fx = (rand.nextFloat() - rand.nextFloat()) * 0.5f;
            float fz = (rand.nextFloat() - rand.nextFloat()) * 0.5f;
            // Each wisp runs from 0.5 above the point to 0.5 below it at the same horizontal
            // offset.
            Thaumcraft.proxy.wispFX3(world, x + fx, y + 0.5f, z + fz, x + fx, y - 0.5f, z + fz, 0.3f, 5, true, 0.02f);
        }
    }
}
