/*
 * Common block base. The constructor passes the given name and tab through three setter calls,
 * func_149645_b reports a mutable renderType field, and icon registration loads one texture under
 * the mod DOMAIN.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.api.interfaces.IBlockRender;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;

public class BlockBase extends Block implements IBlockRender{

    /**
     * Stays 0 until setRenderType is called; func_149645_b returns it unchanged.
     */
    private int renderType = 0;

    protected BlockBase(String name, Material mtl, CreativeTabs tab){
        super(mtl);
        this.func_149663_c(name);
        this.func_149658_d(name);
        this.func_149647_a(tab);
    }

    @Override
    public int func_149645_b() {
        return renderType;
    }

    @Override
    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister ir)
    {
        // For example, a field_149768_d of "foo" registers the texture "am2pg:foo".
        this.field_149761_L = ir.func_94245_a(AM2PG.DOMAIN + this.field_149768_d);
    }
}
