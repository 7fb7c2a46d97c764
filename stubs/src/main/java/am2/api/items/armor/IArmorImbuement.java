// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.items.armor;

import java.util.EnumSet;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IArmorImbuement {
    String getID();

    int getIconIndex();

    ImbuementTiers getTier();

    EnumSet<ImbuementApplicationTypes> getApplicationTypes();

    boolean applyEffect(EntityPlayer player, World world, ItemStack stack, ImbuementApplicationTypes matchedType, Object... params);

    int[] getValidSlots();

    boolean canApplyOnCooldown();

    int getCooldown();

    int getArmorDamage();
}
