// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.dimension;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldProvider;

public class WorldProviderDreamWorld extends WorldProvider {
    private static final String GHOST = "WITCGhost";
    private static final String NIGHTMARE = "WITCNightmare";
    private static final String DEMONIC_NIGHTMARE = "WITCDemonicNightmare";
    private static final String SPIRIT_WALKING = "WITCSpiritWalking";

    public static boolean getPlayerIsGhost(NBTTagCompound tag) {
        return tag != null && tag.func_74767_n(GHOST);
    }

    public static void setPlayerIsGhost(NBTTagCompound tag, boolean ghost) {
        tag.func_74757_a(GHOST, ghost);
    }

    public static void setPlayerHasNightmare(NBTTagCompound tag, boolean nightmare, boolean demonic) {
        tag.func_74757_a(NIGHTMARE, nightmare);
        tag.func_74757_a(DEMONIC_NIGHTMARE, nightmare && demonic);
    }

    public static boolean getPlayerHasNightmare(NBTTagCompound tag) {
        return tag.func_74767_n(NIGHTMARE);
    }

    public static void setPlayerIsSpiritWalking(NBTTagCompound tag, boolean walking) {
        tag.func_74757_a(SPIRIT_WALKING, walking);
    }

    public static boolean getPlayerIsSpiritWalking(NBTTagCompound tag) {
        return tag.func_74767_n(SPIRIT_WALKING);
    }
}
