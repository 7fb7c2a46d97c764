// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.common.spell.complex.effect;

import WayofTime.alchemicalWizardry.api.items.interfaces.ILPGauge;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class SpellHelper {
    // The coremod patches this method: player in local 0.
    public static boolean canPlayerSeeLPBar(EntityPlayer player) {
        for (ItemStack stack : player.field_71071_by.field_70460_b)
            if (stack != null && stack.func_77973_b() instanceof ILPGauge && ((ILPGauge) stack.func_77973_b()).canSeeLPBar(stack))
                return true;
        return false;
    }
}
