/*
 * Spends stored power to place buffs on every living entity in a square column around the block,
 * with one effect group per power type held. When not redstone powered, with field_72995_K clear
 * and tickCounter at zero, mapPowers turns the amount stored of each of its five types into an
 * effect level from 0 to 3 and pays for it. spreadMana then hands that map to doEntityEffects for
 * each entity found. Focuses widen the area, lower the cost and raise the charge rate.
 */
package obdadex.am2playground.blocks.tileentities;

import obdadex.am2playground.effects.BuffEffectXPBoost;
import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.power.PowerTypes;
import am2.bosses.AM2Boss;
import am2.buffs.BuffEffectBurnoutReduction;
import am2.buffs.BuffEffectFlight;
import am2.buffs.BuffEffectManaRegen;
import am2.buffs.BuffMaxManaIncrease;
import am2.items.ItemsCommonProxy;
import am2.power.PowerNodeRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;

public class TileEntityEtheriumSprinkler extends TileEntityUniversal {

    /**
     * These are the five types this block stores and spends, each matched by one branch of
     * doEntityEffects.
     */
    private final PowerTypes[] validPowerTypes = {
            PowerTypes.LIGHT,
            PowerTypes.NEUTRAL,
            PowerTypes.DARK,
            PGPower.COSMIC,
            PGPower.ASCENDED
    };
    
    public TileEntityEtheriumSprinkler() {
        // Capacity is 500 with a base charge rate of 5; effect levels count quarters of that
        // capacity.
        super(500, 5);
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();
        if (field_145850_b != null
         && !isRedstonePowered()
         && !field_145850_b.field_72995_K
         && tickCounter == 0) {
            spreadMana(mapPowers());
        }
    }

    private void spreadMana(Map<PowerTypes, Integer> map) {
        // The box reaches radius blocks on x and z but spans the whole height from 0 to 255, so an
        // entity's y position does not matter.
        int radius = getRadius();
        PGMiscHelper.getEntities(
                EntityLivingBase.class,
                field_145850_b,
                AxisAlignedBB.func_72330_a(
                        field_145851_c-radius, 0, field_145849_e-radius,
                        field_145851_c+radius, 255, field_145849_e+radius
        )).forEach(e->doEntityEffects(e, map, false));
    }

    public Map<PowerTypes, Integer> mapPowers() {
        PowerNodeRegistry power = getPower();
        HashMap<PowerTypes, Integer> map = new HashMap<>();
        float cost = getCost();
        for (PowerTypes type : getValidPowerTypes()) {
            float money = power.getPower(this, type);
            // Level is the number of full quarters of capacity stored, capped at 3: 260 of 500
            // gives floor(2.08) = 2, and a full 500 gives 4, clamped to 3.
            int effectLevel = Math.min(MathHelper.func_76141_d(4*money/capacity), 3);
            // A type holding less than one cost is left out of the map. Anything from cost up to a
            // quarter of capacity still enters at level 0 and pays nothing below.
            if (money < cost) {
                continue;
            }
            // Payment is cost times level, so level 2 with no mana focus drains 0.02.
            power.consumePower(this, type, cost*effectLevel);
            map.put(type, effectLevel);
        }
        return map;
    }

    public static void doEntityEffects(EntityLivingBase e, Map<PowerTypes, Integer> map, boolean blow) {
        // blow picks 4800 instead of 100 as the base duration; this block's own calls always pass
        // false.
        int baseTime = blow? 4800: 100;
        // Light and Neutral use 1 + level as strength, so even level 0 gives strength 1.
        if (map.containsKey(PowerTypes.LIGHT))
            e.func_70690_d(new BuffEffectBurnoutReduction(
                    baseTime,
                    1+map.get(PowerTypes.LIGHT)));
        if (map.containsKey(PowerTypes.NEUTRAL))
            e.func_70690_d(new BuffEffectManaRegen(
                    baseTime,
                    1+map.get(PowerTypes.NEUTRAL)));
        // Dark passes the level unchanged as the Potion effect's amplifier.
        if (map.containsKey(PowerTypes.DARK))
            e.func_70690_d(new PotionEffect(
                    Potion.field_76429_m.field_76415_H,
                    baseTime,
                    map.get(PowerTypes.DARK)));
        // Cosmic scales duration rather than strength: level 2 gives 200 on the default base, and
        // level 0 gives a duration of 0.
        if (map.containsKey(PGPower.COSMIC)) {
            e.func_70690_d(new BuffEffectFlight(
                    baseTime*map.get(PGPower.COSMIC),
                    1));
            e.func_70690_d(new PotionEffect(
                    Potion.field_76441_p.field_76415_H,
                    baseTime*map.get(PGPower.COSMIC),
                    1));
        }
        if (map.containsKey(PGPower.ASCENDED)) {
            e.func_70690_d(new BuffEffectXPBoost(
                    baseTime,
                    1+map.get(PGPower.ASCENDED)));
            e.func_70690_d(new BuffMaxManaIncrease(
                    baseTime,
                    1+map.get(PGPower.ASCENDED)));
        }
        // AM2Boss entities also get func_70691_i(20F) on every pass.
        if (e instanceof AM2Boss) {
            e.func_70691_i(20F);
        }
    }

    @Override
    public int getRequestInterval() {
        // Fixed at 80 and unaffected by focuses.
        return 80;
    }

    @Override
    public PowerTypes[] getValidPowerTypes() {
        return validPowerTypes;
    }

    /**
     * Radius is 4 blocks per summed focus level plus 4, so one level-1 focus gives 4*(1+2) = 12.
     */
    private int getRadius() {
        return 4*(1+countByLevel());
    }

    /**
     * Cost per level is 0.01, halved for each mana focus.
     */
    public float getCost() {
        return .01f/(1<<countByOne(ItemsCommonProxy.manaFocus));
    }

    @Override
    public int getChargeRate() {
        // Base 5 times 1 plus the charge focus count gives 5, 10, 15 or 20.
        return super.getChargeRate()*(1+countByOne(ItemsCommonProxy.chargeFocus));
    }

}
