// Stand-in for Baubles (expanded slot types): only the members this mod uses.
package baubles.api.expanded;

import baubles.api.IBauble;
import net.minecraft.item.ItemStack;

public interface IBaubleExpanded extends IBauble {
    String[] getBaubleTypes(ItemStack itemstack);
}
