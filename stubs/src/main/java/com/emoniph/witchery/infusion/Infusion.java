// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.infusion;

import com.emoniph.witchery.util.SoundEffect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class Infusion {
    public static final String INFUSION_ID = "WITCInfusionID";
    public static final String INFUSION_CHARGES = "WITCInfusionCharges";
    public static final String INFUSION_MAX_CHARGES = "WITCInfusionChargesMax";

    public final int infusionID;

    public Infusion(int infusionID) {
        this.infusionID = infusionID;
    }

    public IIcon getPowerBarIcon(EntityPlayer player, int count) {
        return null;
    }

    public void onHurt(World world, EntityPlayer player, LivingHurtEvent event) {
    }

    public void onLeftClickEntity(ItemStack stack, World world, EntityPlayer player, Entity target) {
    }

    public void onUsingItemTick(ItemStack stack, World world, EntityPlayer player, int countdown) {
    }

    public void onUpdate(ItemStack stack, World world, EntityPlayer player, int count, boolean isActive) {
    }

    public boolean consumeCharges(World world, EntityPlayer player, int cost, boolean playSoundOnFail) {
        int energy = getCurrentEnergy(player);
        if (energy < cost) {
            if (playSoundOnFail)
                SoundEffect.NOTE_HARP.playAtPlayer(world, player);
            return false;
        }
        setCurrentEnergy(player, energy - cost);
        return true;
    }

    public static NBTTagCompound getNBT(Entity entity) {
        return entity == null ? null : entity.getEntityData();
    }

    public static int getInfusionID(EntityPlayer player) {
        return getNBT(player).func_74762_e(INFUSION_ID);
    }

    public static int getCurrentEnergy(EntityPlayer player) {
        return getNBT(player).func_74762_e(INFUSION_CHARGES);
    }

    public static int getMaxEnergy(EntityPlayer player) {
        return getNBT(player).func_74762_e(INFUSION_MAX_CHARGES);
    }

    public static void setCurrentEnergy(EntityPlayer player, int energy) {
        getNBT(player).func_74768_a(INFUSION_CHARGES, Math.max(0, energy));
    }

    public static class Registry {
        private static final Registry INSTANCE = new Registry();

        private final Map<Integer, Infusion> infusions = new LinkedHashMap<Integer, Infusion>();

        private Registry() {
            add(new Infusion(0));
        }

        public static Registry instance() {
            return INSTANCE;
        }

        public void add(Infusion infusion) {
            infusions.put(infusion.infusionID, infusion);
        }

        public Infusion get(int infusionID) {
            return infusions.get(infusionID);
        }

        public Infusion get(EntityPlayer player) {
            Infusion infusion = infusions.get(getInfusionID(player));
            return infusion != null ? infusion : infusions.get(0);
        }
    }
}
