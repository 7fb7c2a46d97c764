/*
 * Reads and writes a mana battery's charge and power type in an NBT compound under two fixed keys,
 * with the charge capped at BATTERY_CAPACITY. hasCharge decides whether setCharge clears the keys,
 * and the two getters need a non-null tag.
 */
package obdadex.am2playground.utils.helpers;

import am2.api.power.PowerTypes;
import am2.blocks.tileentities.TileEntityManaBattery;

import net.minecraft.nbt.NBTTagCompound;

public final class PGBatteryHelper {
    public static final String CHARGE_TAG = "mana_battery_charge";
    public static final String POWER_TYPE_TAG = "mana_battery_powertype";
    /**
     * Taken once, at class load, from a newly constructed TileEntityManaBattery.
     */
    public static final float BATTERY_CAPACITY = new TileEntityManaBattery().getCapacity();

    private PGBatteryHelper() {
    }

    /**
     * True only when the tag is non-null, func_82582_d is false, and func_74764_b passes for both
     * keys.
     */
    public static boolean hasCharge(NBTTagCompound batteryTag) {
        return batteryTag != null && !batteryTag.func_82582_d() && batteryTag.func_74764_b(CHARGE_TAG) && batteryTag.func_74764_b(POWER_TYPE_TAG);
    }

    public static PowerTypes getBatteryPowerType(NBTTagCompound batteryTag) {
        return PowerTypes.getByID(batteryTag.func_74762_e(POWER_TYPE_TAG));
    }

    public static float getBatteryCharge(NBTTagCompound batteryTag) {
        return batteryTag.func_74760_g(CHARGE_TAG);
    }

    public static NBTTagCompound setCharge(NBTTagCompound batteryTag, PowerTypes type, float amount) {
        // A NONE type or a zero or negative amount removes both keys instead of writing, and the
        // tag is returned as given, so a null tag stays null.
        if (type == PowerTypes.NONE || amount <= 0.0F) {
            if (PGBatteryHelper.hasCharge(batteryTag)) {
                batteryTag.func_82580_o(CHARGE_TAG);
                batteryTag.func_82580_o(POWER_TYPE_TAG);
            }
            return batteryTag;
        }
        if (batteryTag == null) batteryTag = new NBTTagCompound();
        // An amount above capacity is stored as BATTERY_CAPACITY; a smaller amount is stored
        // unchanged.
        batteryTag.func_74776_a(CHARGE_TAG, Math.min(BATTERY_CAPACITY, amount));
        batteryTag.func_74768_a(POWER_TYPE_TAG, type.ID());
        return batteryTag;
    }
}
