// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.armor;

import am2.api.items.armor.IArmorImbuement;
import am2.armor.infusions.ImbuementRegistry;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import java.util.ArrayList;
import java.util.List;

public class ArmorHelper {
    public static final String PROPERTIES = "AMArmorProperties";
    public static final String EFFECTS = "armorEffects";
    public static final String LEVEL = "ArmorLevel";

    public static int getArmorLevel(ItemStack stack) {
        if (stack == null || !(stack.func_77973_b() instanceof ItemArmor) || !stack.func_77942_o()) return 0;
        return stack.func_77978_p().func_74775_l(PROPERTIES).func_74762_e(LEVEL);
    }

    public static void imbueArmor(ItemStack stack, String id, boolean force) {
        IArmorImbuement imbuement = ImbuementRegistry.instance.getImbuementByID(id);
        if (imbuement == null || stack == null || !(stack.func_77973_b() instanceof ItemArmor)) return;
        if (!force && isInfusionPreset(stack, id)) return;
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        NBTTagCompound props = stack.func_77978_p().func_74775_l(PROPERTIES);
        String list = props.func_74779_i(EFFECTS);
        props.func_74778_a(EFFECTS, list.isEmpty() ? imbuement.getID() : list + "|" + imbuement.getID());
        stack.func_77978_p().func_74782_a(PROPERTIES, props);
    }

    public static IArmorImbuement[] getInfusionsOnArmor(ItemStack stack) {
        if (stack == null || !(stack.func_77973_b() instanceof ItemArmor) || !stack.func_77942_o()) return new IArmorImbuement[0];
        String list = stack.func_77978_p().func_74775_l(PROPERTIES).func_74779_i(EFFECTS);
        List<IArmorImbuement> found = new ArrayList<IArmorImbuement>();
        for (String id : list.split("\\|")) {
            IArmorImbuement imbuement = ImbuementRegistry.instance.getImbuementByID(id);
            if (imbuement != null) found.add(imbuement);
        }
        return found.toArray(new IArmorImbuement[0]);
    }

    public static boolean isInfusionPreset(ItemStack stack, String id) {
        if (stack == null || !stack.func_77942_o()) return false;
        String list = stack.func_77978_p().func_74775_l(PROPERTIES).func_74779_i(EFFECTS);
        for (String present : list.split("\\|")) {
            if (present.equals(id)) return true;
        }
        return false;
    }
}
