// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class GuiScreenBook extends GuiScreen {
    public GuiScreenBook(EntityPlayer player, ItemStack book, boolean editable) {
    }
}
