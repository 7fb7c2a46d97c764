// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.util;

import net.minecraft.nbt.NBTTagCompound;

public class FoodStats {
    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;

    public void func_75122_a(int food, float saturation) {
        foodLevel = Math.min(food + foodLevel, 20);
        foodSaturationLevel = Math.min(foodSaturationLevel + food * saturation * 2.0F, foodLevel);
    }

    public int func_75116_a() {
        return foodLevel;
    }

    public void func_75114_a(int level) {
        foodLevel = level;
    }

    public float func_75115_e() {
        return foodSaturationLevel;
    }

    public void func_75112_a(NBTTagCompound tag) {
        // This stub reads only level and saturation; the game also restores the food timer and
        // exhaustion.
        if (tag.func_150297_b("foodLevel", 99)) {
            foodLevel = tag.func_74762_e("foodLevel");
            foodSaturationLevel = tag.func_74760_g("foodSaturationLevel");
        }
    }

    public void func_75117_b(NBTTagCompound tag) {
        tag.func_74768_a("foodLevel", foodLevel);
        tag.func_74776_a("foodSaturationLevel", foodSaturationLevel);
    }
}
