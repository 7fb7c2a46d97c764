/*
 * Defines a certain-probability potion brew that applies its potion through AM2 buffs instead of
 * as a plain potion effect. applyToEntity picks the normal or inverted potion, skips debuffs on
 * protected targets, and always resets the modifiers. applyBuffEffect caps strength and then
 * either lets the potion apply itself with caster and power scaling, or builds an AM2 buff from
 * the potion id.
 */
package obdadex.am2playground.compat.witchery.brews.actions;

import am2.buffs.BuffEffect;
import am2.buffs.BuffList;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.BrewNamePart;
import com.emoniph.witchery.brewing.EffectLevel;
import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.Probability;
import com.emoniph.witchery.brewing.action.BrewPotionEffect;
import com.emoniph.witchery.brewing.potions.PotionBase;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.world.World;

public class BrewBuffEffect extends BrewPotionEffect {
    /**
     * Uses the same potion and duration for both the normal and the inverted form.
     */
    public BrewBuffEffect(BrewItemKey itemKey, String name, int cost, Potion effect,
                          long duration, int strengthCeiling) {
        super(itemKey, new BrewNamePart("witchery:brew.am2pg."+name), new AltarPower(cost),
                Probability.CERTAIN, effect, duration, effect, duration,
                new EffectLevel(strengthCeiling));
    }

    public BrewBuffEffect(BrewItemKey itemKey, String name, int cost, Potion effect,
                          Potion inverted, long duration, int strengthCeiling) {
        super(itemKey, new BrewNamePart("witchery:brew.am2pg."+name), new AltarPower(cost),
                Probability.CERTAIN, effect, duration, inverted, duration,
                new EffectLevel(strengthCeiling));
    }


    /**
     * modifiers.reset() runs on all three exits: the protected inverted case, after applying, and
     * when entity targeting is disabled.
     */
    @Override
    public void applyToEntity(World world, EntityLivingBase e, ModifiersEffect modifiers, ItemStack stack) {
        if (!modifiers.disableEntityTarget) {
            if (modifiers.inverted) {
                if (PotionBase.isDebuff(this.invertedPotion) && modifiers.protectedFromNegativePotions) {
                    modifiers.reset();
                    return;
                }

                applyBuffEffect(e, modifiers, this.invertedPotion, this.invertedDuration, modifiers.noParticles, modifiers.caster, this.strengthCeiling);
            } else if (!PotionBase.isDebuff(this.potion) || !modifiers.protectedFromNegativePotions) {
                applyBuffEffect(e, modifiers, this.potion, this.baseDuration, modifiers.noParticles, modifiers.caster, this.strengthCeiling);
            }
        }

        modifiers.reset();
    }

    public static void applyBuffEffect(EntityLivingBase e, ModifiersEffect modifiers, Potion potion,
                                       int duration, boolean noParticles, EntityPlayer caster, int strengthCeiling) {
        // The strength is capped by strengthCeiling, or by 10 when the ceiling is disabled. For
        // example, strength 3 with ceiling 2 gives 2, and the buff then gets amplifier 3.
        int strength = Math.min(modifiers.getStrength(), modifiers.strengthCeilingDisabled ? 10 : strengthCeiling);
        if (potion.func_76403_b()) {
            potion.func_76402_a(caster, e, strength, modifiers.powerScalingFactor);
        } else {
            // The duration goes through the modifiers before use, and the amplifier is offset by
            // one from the capped strength.
            BuffEffect effect = BuffList.buffEffectFromPotionID(potion.field_76415_H, modifiers.getModifiedDuration(duration), 1 + strength);
            // The noParticles flag is copied onto the buff before it is added to the entity.
            effect.field_82724_e = noParticles;
            e.func_70690_d(effect);
        }
    }
}
