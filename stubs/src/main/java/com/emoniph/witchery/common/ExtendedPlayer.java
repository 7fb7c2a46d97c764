// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.common;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class ExtendedPlayer implements IExtendedEntityProperties {
    public static final String ID = "WitcheryExtendedPlayer";

    private int vampireLevel;
    private int werewolfLevel;
    private boolean wolfForm;

    public static ExtendedPlayer get(EntityPlayer player) {
        ExtendedPlayer props = (ExtendedPlayer) player.getExtendedProperties(ID);
        if (props == null) {
            props = new ExtendedPlayer();
            player.registerExtendedProperties(ID, props);
        }
        return props;
    }

    public boolean isVampire() {
        return vampireLevel > 0;
    }

    public void setVampireLevel(int level) {
        vampireLevel = Math.max(0, level);
    }

    public int getWerewolfLevel() {
        return werewolfLevel;
    }

    public void setWerewolfLevel(int level) {
        werewolfLevel = Math.max(0, level);
    }

    public boolean isWolfForm() {
        return wolfForm;
    }

    public void setWolfForm(boolean wolfForm) {
        this.wolfForm = wolfForm;
    }

    @Override
    public void saveNBTData(NBTTagCompound tag) {
        NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a("VampireLevel", vampireLevel);
        data.func_74768_a("WerewolfLevel", werewolfLevel);
        data.func_74757_a("WolfForm", wolfForm);
        tag.func_74782_a(ID, data);
    }

    @Override
    public void loadNBTData(NBTTagCompound tag) {
        NBTTagCompound data = tag.func_74775_l(ID);
        vampireLevel = data.func_74762_e("VampireLevel");
        werewolfLevel = data.func_74762_e("WerewolfLevel");
        wolfForm = data.func_74767_n("WolfForm");
    }

    @Override
    public void init(Entity entity, World world) {
    }
}
