/*
 * A spell component that deals a modified hit to a living target. On the server, for a player
 * caster, the health actually removed is converted into LP in the caster's soul network, capped at
 * the maximum for the caster's highest orb tier. Dark red embers spawn around the impact point and
 * are drawn toward the caster.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import WayofTime.alchemicalWizardry.ModItems;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/**
 * Tears blood out of the target: a heavy hit whose blood flows into a player caster's soul
 * network, up to what the caster's orb can hold.
 */
public class BloodDevastation extends AbstractComponent {

    /**
     * LP gained per point of damage dealt.
     */
    public static final int LP_PER_DAMAGE = 100;

    public BloodDevastation(int id) {
        // Costs 400 mana and 150 burnout, and shifts 0.05 toward Water and Life.
        super("BloodDevastation", id, 400f, 150f, 0.05f, EnumSet.of(Affinity.WATER, Affinity.LIFE),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 14),
                        new ItemStack(ItemsCommonProxy.essence, 1, 8),
                        new ItemStack(ModItems.demonBloodShard),
                        new ItemStack(ModItems.incendium)
                });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // Non-living targets are left alone, and returning false reports that no effect was
        // applied.
        if (!(target instanceof EntityLivingBase)) return false;
        EntityLivingBase t = (EntityLivingBase) target;
        // Base 10, scaled by damage modifiers.
        float damage = (float) SpellUtils.instance.getModifiedDouble_Mul(10.0d, stack, caster, target, world, 0, SpellModifiers.DAMAGE);
        damage = SpellUtils.instance.modifyDamage(caster, damage);
        // Health is read before the attack, so the difference afterwards is the damage actually
        // taken, after armour and resistances.
        float health = t.func_110143_aJ();
        // If the attack does not land, nothing is converted and the effect reports failure.
        if (!SpellHelper.instance.attackTargetSpecial(stack, target, DamageSource.func_76358_a(caster), damage)) return false;
        if (!world.field_72995_K && caster instanceof EntityPlayer) {
            // Only the health actually lost turns into LP.
            float lost = Math.max(0f, health - Math.max(0f, t.func_110143_aJ()));
            String owner = caster.func_70005_c_();
            // The caster's name identifies its network. The amount is added only up to the
            // capacity of the orb tier returned for that name, so a full network gains nothing.
            SoulNetworkHandler.addCurrentEssenceToMaximum(owner, Math.round(lost * LP_PER_DAMAGE), SoulNetworkHandler.getMaximumForOrbTier(SoulNetworkHandler.getCurrentMaxOrb(owner)));
        }
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Twenty-three embers; nextInt(11) gives 0 to 10, so each lives 15 to 25 ticks. The fixed
        // red is set first, and colorModifier is then applied on top.
        for (int i = 0; i < 23; i++) {
            AMParticleFactory.createParticle("ember", world, x, y, z)
                    .randomOffset(0.5d, 1.0d, 0.5d)
                    .age(15 + rand.nextInt(11))
                    .scale(0.2f)
                    .color(0.6f, 0.0f, 0.0f)
                    .color(colorModifier)
                    .moveToEntity(caster, 0.2d, 0.5d)
            ;
        }
    }
}
