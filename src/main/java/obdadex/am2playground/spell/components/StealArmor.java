/*
 * Spell component that removes the stacks in slots 1 to 4 of a living target, skipping soulbound
 * stacks and targets under BuffList.astralDistortion. When the caster is a player and dropAtTarget
 * is false, each stack is first offered to the caster's field_71071_by. A refused stack, or any
 * stack when those conditions fail, becomes an EntityItem at the caster, or at the victim with a
 * random push. A sound plays and true is returned only if at least one stack was removed.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class StealArmor extends AbstractComponent {

    public StealArmor(int metadata) {
        super("StealArmor", metadata, 1400, 480, 0.2f, EnumSet.of(Affinity.ENDER, Affinity.EARTH),
                new ItemStack(ItemsCommonProxy.rune, 1, 8),
                new ItemStack(ItemsCommonProxy.essence, 1, 9),
                new ItemStack(ItemsCommonProxy.rune, 1, 11),
                new ItemStack(Items.field_151026_S)
        );
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // Returns false when world.field_72995_K is set, so removal only runs where it is unset.
        if (world.field_72995_K) return false;
        if (!(target instanceof EntityLivingBase))
            return false;
        EntityLivingBase elb = (EntityLivingBase) target;
        // A target under astralDistortion is left untouched, and the spell reports failure.
        if (elb.func_70644_a(BuffList.astralDistortion))
            return false;
        EntityLivingBase victim = (EntityLivingBase) target;
        if (victim.func_70644_a(BuffList.astralDistortion))
            return false;

        // flag records that a stack went into the caster's field_71071_by. flag2 records that any
        // stack was removed and becomes the return value.
        boolean flag = false;
        boolean flag2 = false;
        // Sneaking or self-targeting scatters the armor around the target instead of taking it
        boolean dropAtTarget = caster.func_70093_af() || caster == target;
        EntityLivingBase coords = dropAtTarget ? victim : caster;
        // Only indices 1 to 4 are visited; index 0 is never touched by this loop.
        for (int i = 1; i < 5; i++) {
            ItemStack slot = victim.func_71124_b(i);
            // Empty slots, stacks whose item is null, and soulbound stacks stay on the victim.
            if (slot != null && slot.func_77973_b() != null && !PGMiscHelper.isStackSoulbound(slot)) {
                flag2 = true;
                // The slot is cleared before the stack is placed elsewhere, so the stack is never
                // left both on the victim and in its new place.
                victim.func_70062_b(i, null);
                // If func_70441_a returns false, the else branch drops the stack at coords, so a
                // refused piece still leaves the victim as an item.
                if(caster instanceof EntityPlayer && !dropAtTarget && ((EntityPlayer) caster).field_71071_by.func_70441_a(slot)) {
                    flag = true;
                } else {
                    EntityItem ei = new EntityItem(world, coords.field_70165_t, coords.field_70163_u, coords.field_70161_v, slot);
                    ei.field_145804_b = 20;
                    if(dropAtTarget) {
                        // The push is in [-0.1, 0.1) on x and z and in [0, 0.5) on y. For example,
                        // three nextDouble values of 0.5 give (0, 0.25, 0).
                        ei.func_70024_g(-0.1 + 0.2 * world.field_73012_v.nextDouble(), 0.5 * world.field_73012_v.nextDouble(), -0.1 + 0.2 * world.field_73012_v.nextDouble());
                    }
                    world.func_72838_d(ei);
                }
            }
        }

        // Runs on the victim's field_71069_bz only when at least one stack went into a player
        // caster's field_71071_by.
        if (flag && victim instanceof EntityPlayer) {
            ((EntityPlayer) victim).field_71069_bz.func_75142_b();
        }
        if (flag2) {
            // Pitch is 0.9 plus up to 0.2, so it lies between 0.9 and 1.1.
            world.func_72908_a(target.field_70165_t, target.field_70163_u, target.field_70161_v,
                    "mob.endermen.portal", 0.5F, 0.9F + 0.2F * world.field_73012_v.nextFloat());
        }
        return flag2;
	}

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Seven particles per call, each with age 15 to 19. Each gets a near-gray tint, is then
        // passed colorModifier, and orbits the target.
        for (int i = 0; i < 7; ++i) {
            AMParticleFactory.createParticle("lights", world, x, y, z)
                    .randomOffset(2, 2, 2)
                    .age(15 + rand.nextInt(5))
                    .scale(0.5f)
                    .color(0.2f + rand.nextFloat() * .05f, 0.2f, 0.2f + rand.nextFloat() * .05f)
                    .color(colorModifier)
                    .orbitEntity(target, 0.1f, 0.1f)
                    .fade();
        }
    }
}
