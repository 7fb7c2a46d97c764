// Stand-in for Baubles: only the members this mod uses.
package baubles.api;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IBauble {
    BaubleType getBaubleType(ItemStack stack);

    void onWornTick(ItemStack stack, EntityLivingBase player);

    void onEquipped(ItemStack stack, EntityLivingBase player);

    void onUnequipped(ItemStack stack, EntityLivingBase player);

    boolean canEquip(ItemStack stack, EntityLivingBase player);

    boolean canUnequip(ItemStack stack, EntityLivingBase player);
}
