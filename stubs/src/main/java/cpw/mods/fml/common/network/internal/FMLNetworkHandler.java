// Stand-in for FML 1.7.10: only the members this mod uses; opening a gui asks the registered gui handler for the side.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;

public class FMLNetworkHandler {
    public static void openGui(EntityPlayer entityPlayer, Object mod, int modGuiId, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null)
            return;
        if (world.field_72995_K) {
            Object gui = handler.getClientGuiElement(modGuiId, entityPlayer, world, x, y, z);
            Minecraft.func_71410_x().func_147108_a((GuiScreen) gui);
        } else {
            Object container = handler.getServerGuiElement(modGuiId, entityPlayer, world, x, y, z);
            // Only sets the open container; FML also assigns a window id and has the client open
            // its gui.
            if (container != null)
                entityPlayer.field_71070_bA = (Container) container;
        }
    }
}
