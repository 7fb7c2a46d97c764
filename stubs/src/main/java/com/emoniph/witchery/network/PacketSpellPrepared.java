// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.network;

import com.emoniph.witchery.infusion.infusions.symbols.SymbolEffect;
import com.emoniph.witchery.item.ItemMysticBranch;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class PacketSpellPrepared {
    public final int effectID;
    public final int level;

    public PacketSpellPrepared(SymbolEffect effect, int level) {
        this.effectID = effect == null ? 0 : effect.getEffectID();
        this.level = level;
    }

    // The server's player gets the prepared effect that the branch casts on release.
    public void handleServerSide(EntityPlayer player) {
        NBTTagCompound data = player.getEntityData();
        data.func_74768_a(ItemMysticBranch.EFFECT_ID, effectID);
        data.func_74768_a(ItemMysticBranch.EFFECT_LEVEL, level);
    }
}
