// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.common.items;

import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class EnergyItems extends Item implements IBindable {
    private int energyUsed;

    protected void setEnergyUsed(int energyUsed) {
        this.energyUsed = energyUsed;
    }

    protected int getEnergyUsed() {
        return energyUsed;
    }

    public static boolean syphonWhileInContainer(ItemStack stack, int amount) {
        return SoulNetworkHandler.syphonFromNetwork(stack, amount) >= amount;
    }

    public static boolean checkAndSetItemOwner(ItemStack stack, EntityPlayer player) {
        return SoulNetworkHandler.checkAndSetItemPlayer(stack, player);
    }
}
