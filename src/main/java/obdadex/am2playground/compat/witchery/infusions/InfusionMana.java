/*
 * Defines a Witchery infusion that trades the player's am2 mana for infusion charges at 500 mana
 * per charge, and spends those charges on strikes. While the item is in use, onUsingItemTick moves
 * one charge per call, and p.func_70093_af() chooses the direction. onHurt adds charges from
 * qualifying damage and halves that damage. onLeftClickEntity spends charges to silence a target,
 * drain a target player or open a storage GUI. Charge counts live in Witchery's per-player energy,
 * read and written through the static Infusion getters and setters, and every gain is clamped to
 * getMaxEnergy. onUpdate refreshes am2 buffs on the holder at a fixed period.
 */
package obdadex.am2playground.compat.witchery.infusions;

import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffEffectMagicShield;
import am2.buffs.BuffEffectManaRegen;
import am2.buffs.BuffEffectSilence;
import am2.buffs.BuffMaxManaIncrease;
import am2.playerextensions.ExtendedProperties;

import com.emoniph.witchery.infusion.Infusion;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class InfusionMana extends Infusion {

    /**
     * Mana per charge in both directions: it is the mana added when a charge is spent and the mana
     * deducted to gain one, so 2 charges give up to 1000 mana.
     */
    private static final float infusionToMana = 500;

    public InfusionMana(int infusionID) {
        super(infusionID);
    }

    @Override
    public IIcon getPowerBarIcon(EntityPlayer player, int count) {
        // The count argument is ignored; the bar always shows the icon liquidEssence returns for
        // arguments 0, 0.
        return BlocksCommonProxy.liquidEssence.func_149691_a(0, 0);
    }

    @Override
    public void onHurt(World worldObj, EntityPlayer p, LivingHurtEvent event) {
        // Only sources for which func_82725_o() is true count, and only with a positive amount; a
        // zero or negative hit leaves charges and damage untouched.
        if (event.source.func_82725_o() && !(event.ammount <= 0)) {
            int energy = Infusion.getCurrentEnergy(p);
            int max = Infusion.getMaxEnergy(p);
            // The gain is floor(amount / 10), capped at 10 per hit and then at the maximum; for
            // example, 35 damage gives floor(3.5) = 3 charges, and 150 damage gives 10.
            Infusion.setCurrentEnergy(p, Math.min(energy + Math.min(10, MathHelper.func_76141_d(event.ammount / 10f)),
                    max));

            // Halving comes after the gain is computed, so the charge count uses the full amount;
            // in the 35 example the damage drops to 17.5.
            event.ammount /= 2f;
        }
    }

    @Override
    public void onLeftClickEntity(ItemStack stack, World world, EntityPlayer p, Entity target) {
        // Returns at once when world.field_72995_K is true, so charges and effects change only on
        // the other side.
        if (world.field_72995_K) return;
        if (!(target instanceof EntityLivingBase)) return;
        EntityLivingBase living = (EntityLivingBase) target;

        // With p.func_70093_af() true, the strike acts only on players, either opening the ender
        // chest or draining charges; other living targets get nothing.
        if (p.func_70093_af()) {
            if (target instanceof EntityPlayer) {
                EntityPlayer targetPlayer = (EntityPlayer) target;

                // This costs 10 of the attacker's charges and needs a soulbound stack; if either
                // check fails, control falls through to the drain below.
                if (PGMiscHelper.isStackSoulbound(stack) && consumeCharges(world, p, 10, true)) {
                    p.func_71007_a(targetPlayer.func_71005_bN()); // Open target's ender chest

                    p.field_70170_p.func_72956_a(p, "mob.endermen.portal", 1f, 1.1f);
                    return;
                }

                // Drain target's infusion charges
                int charge = getCurrentEnergy(targetPlayer);
                // charge is read before the target pays 10, so the attacker gains min(10, charge)
                // from that earlier value: 25 gives 10 and 4 gives 4, capped at the attacker's
                // maximum.
                if (consumeCharges(world, targetPlayer, 10, true) && charge > 0) {
                    setCurrentEnergy(p, Math.min(getCurrentEnergy(p) + Math.min(10, charge), getMaxEnergy(p)));
                }
            }
        } else {
            // Every plain strike on a living target first costs 2 charges; without them nothing
            // happens.
            if (consumeCharges(world, p, 2, true)) {
                if (target instanceof EntityPlayer) {
                    EntityPlayer targetPlayer = (EntityPlayer) target;
                    // Opening the other player's storage costs 8 more, 10 in all, and returns
                    // before the silence buff. If the 8 cannot be paid, the first 2 stay spent and
                    // the target is silenced instead.
                    if (PGMiscHelper.isStackSoulbound(stack) && consumeCharges(world, p, 8, true)) {
                        // The GUI opens at the target's coordinates, each floored to a whole
                        // block.
                        PGMiscHelper.openGUI(p, world, MathHelper.func_76128_c(targetPlayer.field_70165_t),
                                MathHelper.func_76128_c(targetPlayer.field_70163_u),
                                MathHelper.func_76128_c(targetPlayer.field_70161_v), PGGuis.GUI.OTHERS_RIFT_STORAGE);
                        p.field_70170_p.func_72956_a(p, "mob.endermen.portal", 1f, 1.1f);
                        return;
                    }
                }

                // Buff effects
                living.func_70690_d(new BuffEffectSilence(400, 1));
            }
        }
    }

    @Override
    public void onUsingItemTick(ItemStack stack, World world, EntityPlayer p, int countdown) {
        if (world.field_72995_K) return;

        ExtendedProperties props = ExtendedProperties.For(p);

        int infusion = getCurrentEnergy(p);
        if (p.func_70093_af()) {
            // Spending needs at least one charge; a count of zero or below returns before any mana
            // changes.
            if (infusion <= 0) return;

            float maxMana = props.getMaxMana();
            float currMana = props.getCurrentMana();
            if (maxMana > currMana) {
                // Adds 500 mana, clamped to the maximum, and one whole charge is spent however
                // much was added; for example, 800 of 1000 becomes 1000. When mana is already at
                // or above the maximum, nothing is added and no charge is spent.
                props.setCurrentMana(Math.min(currMana + infusionToMana, maxMana));

                consumeCharges(world, p, 1, true);
                props.forceSync();
                // The sound plays only on even countdown values, so at most every other call. The
                // pitch 0.4 / (r * 0.4 + 0.8) falls between about 1/3 and 0.5.
                if (countdown % 2 == 0) {
                    world.func_72956_a(p, "witchery:random.blop", 0.25f,
                            0.4f / ((float) world.field_73012_v.nextDouble() * 0.4f + 0.8f));
                }
            }
        } else {
            // Gaining a charge needs more than 500 in current plus bonus mana combined, and energy
            // below the maximum. infusion is the value read at the top, so each call adds exactly
            // one charge.
            if (props.getCurrentMana() + props.getBonusCurrentMana() > infusionToMana
                    && infusion < getMaxEnergy(p)) {
                props.deductMana(infusionToMana);
                props.forceSync();
                setCurrentEnergy(p, infusion + 1);

                if (countdown % 2 == 0) {
                    world.func_72956_a(p, "witchery:random.blop", 0.25f,
                            0.4f / ((float) world.field_73012_v.nextDouble() * 0.4f + 0.8f));
                }
            }
        }
    }

    @Override
    public void onUpdate(ItemStack stack, World world, EntityPlayer p, int count, boolean isActive) {
        if (!world.field_72995_K) {
            // Runs when p.field_70173_aa is a multiple of 20. The regen and max-mana buffs get a
            // duration of 40, twice this period, so each refresh comes before the previous one
            // runs out.
            if (p.field_70173_aa % 20 == 0) {
                // Buff effects
                p.func_70690_d(new BuffEffectManaRegen(40, 2));
                p.func_70690_d(new BuffMaxManaIncrease(40, 2));
                // Shield and silence are renewed only while p.func_70093_af() is true. Their
                // duration of 20 equals the period, so they are not renewed once it turns false.
                if (!p.func_70093_af()) return;
                p.func_70690_d(new BuffEffectMagicShield(20, 0));
                p.func_70690_d(new BuffEffectSilence(20, 0));
            }
        }
    }

}
