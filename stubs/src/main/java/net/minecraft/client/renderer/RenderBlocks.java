// Stand-in for Minecraft 1.7.10: only the members this mod uses. Face calls draw nothing.
package net.minecraft.client.renderer;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

public class RenderBlocks {
    public IBlockAccess field_147845_a;
    public boolean field_147837_f;

    public RenderBlocks(IBlockAccess access) {
        field_147845_a = access;
    }

    public void func_147786_a(boolean fromInside) {
    }

    public IIcon func_147793_a(Block block, IBlockAccess access, int x, int y, int z, int side) {
        return block.func_149673_e(access, x, y, z, side);
    }

    /**
     * Every type but 0 goes to the registered handler here; Minecraft draws its own built-in types
     * itself and hands only unknown types to the registry.
     */
    public boolean func_147805_b(Block block, int x, int y, int z) {
        int type = block.func_149645_b();
        if (type == 0) {
            return func_147784_q(block, x, y, z);
        }
        ISimpleBlockRenderingHandler handler = RenderingRegistry.getBlockHandler(type);
        return handler != null && handler.renderWorldBlock(field_147845_a, x, y, z, block, type, this);
    }

    public boolean func_147784_q(Block block, int x, int y, int z) {
        return true;
    }

    public void func_147768_a(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147806_b(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147761_c(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147734_d(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147798_e(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147764_f(Block block, double x, double y, double z, IIcon icon) {
    }
}
