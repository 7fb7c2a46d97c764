// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.api.items.interfaces;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface ArmourUpgrade {
    void onArmourUpdate(World world, EntityPlayer player, ItemStack stack);

    boolean isUpgrade();

    int getEnergyForTenSeconds();
}
