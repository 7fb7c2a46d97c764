// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.infusion.infusions.creature;

import com.emoniph.witchery.infusion.Infusion;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class CreaturePower {
    public static final String CREATURE_POWER_ID = "WITCCreaturePowerID";
    public static final String CREATURE_POWER_CHARGES = "WITCCreaturePowerCharges";

    private final int creaturePowerID;
    private final Class<? extends EntityLiving> creatureType;

    public CreaturePower(int creaturePowerID, Class<? extends EntityLiving> creatureType) {
        this.creaturePowerID = creaturePowerID;
        this.creatureType = creatureType;
    }

    public int getCreaturePowerID() {
        return creaturePowerID;
    }

    public Class<? extends EntityLiving> getCreatureClass() {
        return creatureType;
    }

    public int getChargesPerSacrifice() {
        return 1;
    }

    public void onActivate(World world, EntityPlayer player, int elapsedTicks, MovingObjectPosition mop) {
    }

    public void onDamage(World world, EntityPlayer player, LivingHurtEvent event) {
    }

    public void onUpdate(World world, EntityPlayer player) {
    }

    public static int getCreaturePowerID(EntityPlayer player) {
        return Infusion.getNBT(player).func_74762_e(CREATURE_POWER_ID);
    }

    public static int getCreaturePowerCharges(EntityPlayer player) {
        return Infusion.getNBT(player).func_74762_e(CREATURE_POWER_CHARGES);
    }

    public static class Registry {
        private static final Registry INSTANCE = new Registry();

        private final Map<Integer, CreaturePower> powers = new LinkedHashMap<Integer, CreaturePower>();

        public static Registry instance() {
            return INSTANCE;
        }

        public void add(CreaturePower power) {
            powers.put(power.getCreaturePowerID(), power);
        }

        public CreaturePower get(int creaturePowerID) {
            return powers.get(creaturePowerID);
        }

        public CreaturePower get(EntityPlayer player) {
            return powers.get(getCreaturePowerID(player));
        }
    }
}
