package obdadex.am2playground.api.interfaces;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * An item whose colour is dyed into its NBT, under "display"/"color" as on leather armour.
 */
public interface IItemDyeable {

    int getDefaultColor(ItemStack stack);

    /**
     * The item that washes the dye out in crafting; null if none does.
     */
    @Nullable
    ItemStack getBleach(ItemStack stack);

    default boolean isDyed(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        // Type 3 is the NBT int tag.
        return tag != null && tag.func_74775_l("display").func_150297_b("color", 3);
    }

    default int getDyedColor(ItemStack stack) {
        return isDyed(stack) ? stack.func_77978_p().func_74775_l("display").func_74762_e("color") : getDefaultColor(stack);
    }

    default void setDyedColor(ItemStack stack, int color) {
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound());
        NBTTagCompound display = stack.func_77978_p().func_74775_l("display");
        display.func_74768_a("color", color);
        // getCompoundTag hands back a detached tag when the key is missing, so it is stored back.
        stack.func_77978_p().func_74782_a("display", display);
    }

    default void removeDyedColor(ItemStack stack) {
        if (isDyed(stack))
            stack.func_77978_p().func_74775_l("display").func_82580_o("color");
    }

    default boolean canWashInCauldron(ItemStack stack) {
        return isDyed(stack);
    }
}
