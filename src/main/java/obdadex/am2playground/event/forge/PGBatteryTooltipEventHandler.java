/*
 * Adds two localized tooltip lines to AM2 mana battery stacks that hold a charge, once init has
 * put the single instance on the Forge bus. It reads the stack's NBT through PGBatteryHelper,
 * shows the charge against the fixed capacity, and then the power type in its chat colour.
 */
package obdadex.am2playground.event.forge;

import obdadex.am2playground.utils.helpers.PGBatteryHelper;

import am2.api.power.PowerTypes;
import am2.blocks.BlocksCommonProxy;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/**
 * Client handler on the Forge bus: the charge and power type of an AM2 mana battery item, in localized lines.
 */
public final class PGBatteryTooltipEventHandler {

    /**
     * The only instance, kept single by the private constructor, so init registers one handler.
     */
    public static final PGBatteryTooltipEventHandler INSTANCE = new PGBatteryTooltipEventHandler();

    private PGBatteryTooltipEventHandler() {
    }

    public static void init() {
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void batteryTooltip(ItemTooltipEvent e) {
        // Stacks are matched by the item form of the battery block, compared by identity; a null
        // stack is checked first so the call on it never runs.
        if (e.itemStack == null || e.itemStack.func_77973_b() != Item.func_150898_a(BlocksCommonProxy.manaBattery))
            return;

        NBTTagCompound tag = e.itemStack.func_77978_p();
        if (!PGBatteryHelper.hasCharge(tag))
            return;

        PowerTypes type = PGBatteryHelper.getBatteryPowerType(tag);
        // Both values are cast to int, which truncates, so a charge of 1234.9 shows as 1234.
        e.toolTip.add(StatCollector.func_74837_a("am2pg.tooltip.manaBattery.charge",
                (int) PGBatteryHelper.getBatteryCharge(tag), (int) PGBatteryHelper.BATTERY_CAPACITY));
        // The colour code is placed before the enum name, so the type's name is drawn in its own
        // colour.
        e.toolTip.add(StatCollector.func_74837_a("am2pg.tooltip.manaBattery.powerType", type.chatColor() + type.name()));
    }
}
