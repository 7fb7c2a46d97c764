/*
 * Gathers power of one type on its own and gives buffs to nearby living entities from whatever it
 * holds. The type is chosen on each request from the focus riddle, the world provider and
 * func_72935_r. func_145845_h advances tickCounter itself: when field_72995_K is set it only draws
 * portal particles in Cosmic mode, and otherwise it acts every getRequestInterval calls. Each run
 * first buffs entities with the types above a tenth of capacity, then sets the block value to 0, 1
 * or 2 for the mode and inserts power. getValidPowerTypes reads that value back, so the mode
 * decides which single type the node reports.
 */
package obdadex.am2playground.blocks.tileentities;

import obdadex.am2playground.effects.BuffEffectXPBoost;
import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.utils.handlers.PGRiddle;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.power.PowerTypes;
import am2.buffs.BuffEffectManaRegen;
import am2.items.ItemsCommonProxy;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraft.world.WorldProviderEnd;

public class TileEntityVoidCatcher extends TileEntityUniversal {

    /**
     * These are all three types this block can produce and offer to other nodes, in any mode.
     */
    private final PowerTypes[] validPowerTypes = {
            PowerTypes.LIGHT,
            PGPower.COSMIC,
            PGPower.ASCENDED
    };
    /**
     * Single-type arrays returned by getValidPowerTypes for block values 2, 1 and any other value.
     */
    private final PowerTypes[] onlyAscended = { PGPower.ASCENDED };
    private final PowerTypes[] onlyCosmic = { PGPower.COSMIC };
    private final PowerTypes[] onlyLight = { PowerTypes.LIGHT };

    public TileEntityVoidCatcher() {
        // Capacity is 5000, so the tenth mapPowers checks for is 500.
        super(5000, 50);
    }

    @Override
    public void func_145845_h() {
        // Counted here without a superclass call, and before the side check, so both sides advance
        // it.
        tickCounter++;
        if (field_145850_b.field_72995_K) {
            if (field_145850_b.func_72805_g(
                    field_145851_c,
                    field_145848_d,
                    field_145849_e) == 1) {
                splitVoidPArticles(
                        field_145850_b,
                        field_145851_c,
                        field_145848_d,
                        field_145849_e
                );
            }
            return;
        }
        // With no charge focus this runs every 20th call; getRequestInterval never returns 0, so
        // the modulo is always defined.
        if (tickCounter % getRequestInterval() != 0) {
            return;
        }
        spreadMana(mapPowers());
        // The riddle check comes before the End check, using func_72905_C() as the seed; a solved
        // riddle stores 1% of cost as Ascended.
        if (solveRiddle(field_145850_b.func_72905_C())) {
            setBlockMeta(2);
            getPower().insertPower(this, PGPower.ASCENDED, .01f*getCost());
        } else if (field_145850_b.field_73011_w instanceof WorldProviderEnd) {
            setBlockMeta(1);
            // Cost doubles per mana focus here, so the Cosmic gain runs 1, 2, 4, 8.
            getPower().insertPower(this, PGPower.COSMIC, getCost());
        } else {
            // Mode 0 is set even when func_72935_r() is false, but then nothing is added;
            // otherwise Light gains 3 times cost, 3 with no mana focus.
            setBlockMeta(0);
            if (field_145850_b.func_72935_r()) {
                getPower().insertPower(this, PowerTypes.LIGHT, 3f*getCost());
            }
        }
    }

    private List<PowerTypes> mapPowers() {
        List<PowerTypes> powers = new LinkedList<>();
        for (PowerTypes type : validPowerTypes) {
            // A type is listed when checkPower succeeds for a tenth of capacity; the list keeps
            // validPowerTypes order.
            if (getPower().checkPower(this, type, capacity*.1f)) {
                powers.add(type);
            }
        }
        return powers;
    }

    private void spreadMana(List<PowerTypes> list) {
        // Entities within radius 2.0 of the block position get the buffs.
        PGMiscHelper.getEntitiesInRadius(
                EntityLivingBase.class,
                field_145850_b,
                field_145851_c,
                field_145848_d,
                field_145849_e,
                2.0)
                .forEach(e-> doEntityEffects(e, list));
    }

    /**
     * Ascended gives an XP boost at strength 1; each other listed type gives mana regen at
     * strength 4, so holding both Light and Cosmic applies it twice.
     */
    public static void doEntityEffects(EntityLivingBase e, List<PowerTypes> list) {
        for (PowerTypes type : list) {
            if (type == PGPower.ASCENDED) {
                e.func_70690_d(new BuffEffectXPBoost(
                        600,
                        1));
            } else {
                e.func_70690_d(new BuffEffectManaRegen(
                        600,
                        4));
            }
        }
    }

    private boolean solveRiddle(long seed) {
        return PGRiddle.checkPassword(focus_inventory, seed);
    }

    /**
     * Makes sixteen "portal" calls at the block's x/z centre about one block up, with y spread by
     * a 0.25-scaled Gaussian and Gaussian x/z motion.
     */
    private void splitVoidPArticles(World w, int x, int y, int z) {
        for (int i = 0; i < 16; i++) {
            w.func_72869_a(
                    "portal",
                    x+.5D,
                    y+w.field_73012_v.nextGaussian()*.25D+1,
                    z+.5D,
                    w.field_73012_v.nextGaussian(),
                    0D,
                    w.field_73012_v.nextGaussian()
            );
        }
    }

    @Override
    public int getRequestInterval() {
        // 20 shifted right by the charge focus count gives 20, 10, 5 or 2 for 0 to 3 focuses.
        return 20>>countByOne(ItemsCommonProxy.chargeFocus);
    }

    @Override
    public boolean canProvidePower(PowerTypes type) {
        for (PowerTypes valid : validPowerTypes) {
            if (valid == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canRequestPower() {
        return false;
    }

    @Override
    public PowerTypes[] getValidPowerTypes() {
        // Without a world there is no block value to read, so all three types are reported.
        if (field_145850_b == null) {
            return validPowerTypes;
        }
        switch (field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e)) {
            case 1: return onlyCosmic;
            case 2: return onlyAscended;
            default: return onlyLight;
        }
    }

    /**
     * Doubles per mana focus (1, 2, 4, 8), unlike the sprinkler and overcharger costs, which
     * halve.
     */
    public float getCost() {
        return 1f*(1<<countByOne(ItemsCommonProxy.manaFocus));
    }

}
