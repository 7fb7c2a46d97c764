// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.item;

import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.infusion.infusions.symbols.EffectRegistry;
import com.emoniph.witchery.infusion.infusions.symbols.SymbolEffect;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class ItemMysticBranch extends Item {
    public static final String STROKES = "Strokes";
    public static final String EFFECT_ID = "WITCSpellEffectID";
    public static final String EFFECT_LEVEL = "WITCSpellEffectLevel";
    private static final String LAST_YAW = "WITCLastYaw";
    private static final String LAST_PITCH = "WITCLastPitch";

    public ItemMysticBranch() {
        func_77625_d(1);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 72000;
    }

    // The coremod patches this method: player in local 2, countdown in 3, strokes in 7 (the longer ones after a new
    // stroke, before the look-up), effect in 9.
    public void onUsingTick(ItemStack stack, EntityPlayer player, int countdown) {
        World world = player.field_70170_p;
        NBTTagCompound data = player.getEntityData();
        int elapsed = func_77626_a(stack) - countdown;
        byte[] strokes = data.func_74770_j(STROKES);
        int maxStrokes = 20;
        if (world != null && elapsed > 0 && strokes.length < maxStrokes) {
            int stroke = readStroke(player, data);
            if (stroke >= 0) {
                byte[] longer = Arrays.copyOf(strokes, strokes.length + 1);
                longer[strokes.length] = (byte) stroke;
                strokes = longer;
                data.func_74773_a(STROKES, strokes);
            }
        }
        SymbolEffect effect = EffectRegistry.instance().getEffect(strokes);
        if (effect != null) {
            data.func_74768_a(EFFECT_ID, effect.getEffectID());
            data.func_74768_a(EFFECT_LEVEL, EffectRegistry.instance().getLevel(strokes));
        }
    }

    private static int readStroke(EntityPlayer player, NBTTagCompound data) {
        float yaw = player.field_70177_z;
        float pitch = player.field_70125_A;
        if (!data.func_74764_b(LAST_YAW)) {
            data.func_74776_a(LAST_YAW, yaw);
            data.func_74776_a(LAST_PITCH, pitch);
            return -1;
        }
        float dYaw = yaw - data.func_74760_g(LAST_YAW);
        float dPitch = pitch - data.func_74760_g(LAST_PITCH);
        if (Math.abs(dYaw) < 30F && Math.abs(dPitch) < 30F)
            return -1;
        data.func_74776_a(LAST_YAW, yaw);
        data.func_74776_a(LAST_PITCH, pitch);
        if (Math.abs(dPitch) >= Math.abs(dYaw))
            return dPitch < 0 ? 0 : 1;
        return dYaw < 0 ? 2 : 3;
    }

    // The coremod patches this method: player in local 3, effect id in 6, effect stored in 8.
    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int countdown) {
        NBTTagCompound data = player.getEntityData();
        int effectID = data.func_74762_e(EFFECT_ID);
        int level = data.func_74762_e(EFFECT_LEVEL);
        SymbolEffect effect = EffectRegistry.instance().getEffect(effectID);
        data.func_82580_o(STROKES);
        data.func_82580_o(EFFECT_ID);
        data.func_82580_o(EFFECT_LEVEL);
        data.func_82580_o(LAST_YAW);
        data.func_82580_o(LAST_PITCH);
        if (effect == null || world.field_72995_K)
            return;
        if (Infusion.Registry.instance().get(player).consumeCharges(world, player, effect.getChargeCost(world, player, level), true))
            effect.perform(world, player, level);
    }
}
