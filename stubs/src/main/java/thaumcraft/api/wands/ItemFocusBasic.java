// Stand-in for thaumcraft.api.wands.ItemFocusBasic: only the members this mod uses.
package thaumcraft.api.wands;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import thaumcraft.api.aspects.AspectList;

public class ItemFocusBasic extends Item {

    public enum WandFocusAnimation {
        WAVE, CHARGE
    }

    private static final String UPGRADES = "upgrade";

    public IIcon icon;

    public ItemFocusBasic() {
        super();
    }

    public String getSortingHelper(ItemStack focus) {
        StringBuilder sb = new StringBuilder();
        for (short id : getAppliedUpgrades(focus))
            if (id >= 0)
                sb.append(id);
        return sb.toString();
    }

    public IIcon getFocusDepthLayerIcon(ItemStack focus) {
        return null;
    }

    public IIcon getOrnament(ItemStack focus) {
        return null;
    }

    public int getFocusColor(ItemStack focus) {
        return 0;
    }

    public boolean isVisCostPerTick(ItemStack focus) {
        return false;
    }

    public AspectList getVisCost(ItemStack focus) {
        return new AspectList();
    }

    public WandFocusAnimation getAnimation(ItemStack focus) {
        return WandFocusAnimation.WAVE;
    }

    public ItemStack onFocusRightClick(ItemStack wand, World world, EntityPlayer player, MovingObjectPosition target) {
        return wand;
    }

    public void onUsingFocusTick(ItemStack wand, EntityPlayer player, int count) {
    }

    public void onPlayerStoppedUsingFocus(ItemStack wand, World world, EntityPlayer player, int count) {
    }

    public FocusUpgradeType[] getPossibleUpgradesByRank(ItemStack focus, int rank) {
        return null;
    }

    public short[] getAppliedUpgrades(ItemStack focus) {
        short[] out = {-1, -1, -1, -1, -1};
        if (focus != null && focus.func_77942_o() && focus.func_77978_p().func_74764_b(UPGRADES)) {
            int[] stored = focus.func_77978_p().func_74759_k(UPGRADES);
            for (int i = 0; i < stored.length && i < out.length; i++)
                out[i] = (short) stored[i];
        }
        return out;
    }

    public boolean applyUpgrade(ItemStack focus, FocusUpgradeType type, int rank) {
        short[] upgrades = getAppliedUpgrades(focus);
        if (rank < 1 || rank > upgrades.length || upgrades[rank - 1] != -1)
            return false;
        upgrades[rank - 1] = type.id;
        int[] stored = new int[upgrades.length];
        for (int i = 0; i < stored.length; i++)
            stored[i] = upgrades[i];
        if (!focus.func_77942_o())
            focus.func_77982_d(new NBTTagCompound());
        focus.func_77978_p().func_74783_a(UPGRADES, stored);
        return true;
    }

    public int getUpgradeLevel(ItemStack focus, FocusUpgradeType type) {
        int level = 0;
        for (short id : getAppliedUpgrades(focus))
            if (type != null && id == type.id)
                level++;
        return level;
    }

    public boolean isUpgradedWith(ItemStack focus, FocusUpgradeType type) {
        return getUpgradeLevel(focus, type) > 0;
    }
}
