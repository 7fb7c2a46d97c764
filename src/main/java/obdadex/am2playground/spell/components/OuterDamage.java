/*
 * Deals damage to a living target that grows with a target player's Thaumcraft warp, then plays a
 * fizz sound and applies debuffs when the world's field_72995_K is false. The damage passes
 * through the warp bonus, the DAMAGE modifiers and the caster's damage adjustment before
 * attackTargetSpecial. The sound and debuffs follow only when that attack succeeds.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.lib.potions.PotionBlurredVision;
import thaumcraft.common.lib.potions.PotionSunScorned;

public class OuterDamage extends AbstractComponent {

    public OuterDamage(int id) {
        super("OuterDamage", id, 180f, 76f, 0.01f, EnumSet.of(Affinity.ENDER),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 5),
                        new ItemStack(ItemsCommonProxy.essence, 1, 9),
                        new ItemStack(ConfigItems.itemWispEssence)
                });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (target instanceof EntityLivingBase) {
            // The source is built from target and caster, then altered by func_76348_h before use.
            DamageSource ds = DamageSource.func_76354_b(target, caster);
            ds.func_76348_h();
            // Base damage of 6; player targets add 0.5 times func_76129_c of sticky warp plus
            // three times permanent warp, so permanent warp weighs three times as much inside that
            // call.
            float damage = 6.0f;
            if (target instanceof EntityPlayer) {
                EntityPlayer p = (EntityPlayer) target;
                String n = p.func_70005_c_();
                int sticky = Thaumcraft.proxy.playerKnowledge.getWarpSticky(n);
                int perm = Thaumcraft.proxy.playerKnowledge.getWarpPerm(n);
                damage += 0.5f * MathHelper.func_76129_c(sticky + 3.0f * perm);
            }
            // DAMAGE modifiers are added on top, then modifyDamage adjusts for the caster; a
            // failed attack returns false and skips the sound and debuffs.
            damage = (float) SpellUtils.instance.getModifiedDouble_Add(damage, stack, caster, target, world, 0, SpellModifiers.DAMAGE);
            if (!SpellHelper.instance.attackTargetSpecial(stack, target, ds, SpellUtils.instance.modifyDamage(caster, damage))) return false;
            if (!world.field_72995_K) {
                // Pitch is 2.6 plus the difference of two random floats times 0.8, so it falls
                // between 1.8 and 3.4.
                world.func_72956_a(target, "random.fizz", 0.5f, 2.6f + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.8f);
                OuterDamage.debuff((EntityLivingBase) target, SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, stack));
            }
            return true;
        }
        // Non-living targets return false.
        return false;
    }

    /**
     * Always applies Potion.field_76437_t for 160 ticks. Each Thaumcraft effect is then added on
     * its own coin flip through tryApplyModPotion at amplifier buffPower, so a target can get
     * none, one or both.
     */
    private static void debuff(EntityLivingBase target, int buffPower) {
        target.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 160, 0));
        if (target.field_70170_p.field_73012_v.nextBoolean())
            PGMiscHelper.tryApplyModPotion(target, PotionBlurredVision.instance, 160, buffPower, "Thaumcraft", "BlurredVision");
        if (target.field_70170_p.field_73012_v.nextBoolean())
            PGMiscHelper.tryApplyModPotion(target, PotionSunScorned.instance, 160, buffPower, "Thaumcraft", "SunScorned");
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Each of 23 wisps starts within 0.3 of the point on every axis and heads outward to eight
        // times that offset.
        for (int a = 0; a < 23; ++a) {
            float fx = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
            float fy = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
            float fz = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
            Thaumcraft.proxy.wispFX3(world, x + fx, y + fy, z + fz, x + fx * 8.0f, y + fy * 8.0f, z + fz * 8.0f, 0.3f, 5, true, 0.02f);
        }
    }
}
