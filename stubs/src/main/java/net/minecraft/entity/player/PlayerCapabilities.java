// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.player;

import net.minecraft.nbt.NBTTagCompound;

public class PlayerCapabilities {
    public boolean field_75102_a;
    public boolean field_75100_b;
    public boolean field_75101_c;
    public boolean field_75098_d;
    public boolean field_75099_e = true;

    /**
     * Minecraft also saves and loads flySpeed and walkSpeed in this compound; this stub has no
     * speed fields.
     */
    public void func_75091_a(NBTTagCompound tag) {
        NBTTagCompound abilities = new NBTTagCompound();
        abilities.func_74757_a("invulnerable", field_75102_a);
        abilities.func_74757_a("flying", field_75100_b);
        abilities.func_74757_a("mayfly", field_75101_c);
        abilities.func_74757_a("instabuild", field_75098_d);
        abilities.func_74757_a("mayBuild", field_75099_e);
        tag.func_74782_a("abilities", abilities);
    }

    public void func_75095_b(NBTTagCompound tag) {
        if (!tag.func_150297_b("abilities", 10)) return;
        NBTTagCompound abilities = tag.func_74775_l("abilities");
        field_75102_a = abilities.func_74767_n("invulnerable");
        field_75100_b = abilities.func_74767_n("flying");
        field_75101_c = abilities.func_74767_n("mayfly");
        field_75098_d = abilities.func_74767_n("instabuild");
        if (abilities.func_74764_b("mayBuild")) field_75099_e = abilities.func_74767_n("mayBuild");
    }
}
