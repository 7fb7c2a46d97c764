// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.utility;

import am2.api.blocks.IKeystoneLockable;
import am2.api.items.KeystoneAccessType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class KeystoneUtilities {
    public static final KeystoneUtilities instance = new KeystoneUtilities();
    public static final String KEY_TAG = "AM2_Keystone_Key";

    public static int getKeyFromRunes(ItemStack[] runes) {
        int key = 0;
        if (runes == null) return 0;
        for (ItemStack rune : runes) {
            key = key * 17 + (rune == null ? 0 : 1 + rune.func_77960_j());
        }
        return key;
    }

    public static int getKeyOf(ItemStack keystone) {
        return keystone != null && keystone.func_77942_o() ? keystone.func_77978_p().func_74762_e(KEY_TAG) : 0;
    }

    public static void setKeyOf(ItemStack keystone, int key) {
        if (!keystone.func_77942_o()) keystone.func_77982_d(new NBTTagCompound());
        keystone.func_77978_p().func_74768_a(KEY_TAG, key);
    }

    public boolean canPlayerAccess(IKeystoneLockable lockable, EntityPlayer player, KeystoneAccessType accessType) {
        int key = getKeyFromRunes(lockable.getRunesInKey());
        if (key == 0) return true;
        if (lockable.keystoneMustBeHeld()) return getKeyOf(player.func_70694_bm()) == key;
        ItemStack[] inv = player.field_71071_by.field_70462_a;
        int slots = lockable.keystoneMustBeInActionBar() ? Math.min(9, inv.length) : inv.length;
        for (int i = 0; i < slots; i++) {
            if (getKeyOf(inv[i]) == key) return true;
        }
        return false;
    }

    public static boolean HandleKeystoneRecovery(EntityPlayer player, IKeystoneLockable lockable) {
        ItemStack held = player.func_70694_bm();
        if (held == null || !player.func_70093_af()) return false;
        int key = getKeyFromRunes(lockable.getRunesInKey());
        if (key == 0 || getKeyOf(held) != 0) return false;
        if (!instance.canPlayerAccess(lockable, player, KeystoneAccessType.USE)) return false;
        setKeyOf(held, key);
        return true;
    }
}
