// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class MobSpawnerBaseLogic {
    private String mobID = "Pig";
    public int field_98286_b = 20;

    public String func_98276_e() {
        return mobID;
    }

    public void func_98272_a(String name) {
        mobID = name;
    }

    /**
     * This stub reads only EntityId and Delay; the game also reads spawn delays, counts, ranges
     * and potential spawns.
     */
    public void func_98270_a(NBTTagCompound tag) {
        mobID = tag.func_74779_i("EntityId");
        field_98286_b = tag.func_74765_d("Delay");
    }

    public void func_98280_b(NBTTagCompound tag) {
        tag.func_74778_a("EntityId", mobID);
        tag.func_74777_a("Delay", (short) field_98286_b);
    }
}
