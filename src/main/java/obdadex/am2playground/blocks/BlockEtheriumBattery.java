/*
 * Battery block backed by a TileEntityEtheriumBattery. Right-clicking it with a mana battery moves
 * charge between the item and the tile: a charged battery is emptied into the tile, and an empty
 * one is filled from the tile's highest power type. The item's tag is rewritten on a single
 * battery split from the held stack. Rendering goes through an inner BlockMultipleRenderPasses
 * with two passes: the field texture is tinted by the tile's colour, and the overlay is drawn on
 * top untinted.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.api.interfaces.IBlockRequireMultipleRenderPasses;
import obdadex.am2playground.blocks.renderers.BlockMultipleRenderPasses;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumBattery;
import obdadex.am2playground.blocks.tileentities.TileEntityUniversal;
import obdadex.am2playground.utils.helpers.PGBatteryHelper;

import am2.api.power.PowerTypes;
import am2.blocks.BlocksCommonProxy;
import am2.power.PowerNodeRegistry;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockEtheriumBattery extends BlockUniversalBase implements IBlockRequireMultipleRenderPasses
{
    /**
     * Pass-0 texture, registered next to the overlay in func_149651_a.
     */
    private IIcon fieldIcon;

    protected BlockEtheriumBattery() {
        super("etheriumBattery", Material.field_151573_f, BlocksCommonProxy.blockTab);
    }

    public TileEntity func_149915_a(World world, int metadata){
        return new TileEntityEtheriumBattery();
    }

    @Override
    protected boolean onTileUsed(World w, TileEntityUniversal tile, EntityPlayer p, float useX, float useY, float useZ){
        // Any held mana battery makes this return true, even when no charge moves; any other item
        // or an empty hand returns false.
        ItemStack held = p.func_70694_bm();
        if(held != null && held.func_77973_b() == Item.func_150898_a(BlocksCommonProxy.manaBattery)){
            NBTTagCompound battery = held.func_77978_p();
            // A battery with no tag is treated as an empty compound, so the hasCharge check below
            // always has a tag to read.
            if(battery == null){
                battery = new NBTTagCompound();
            } else battery = (NBTTagCompound)battery.func_74737_b();

            PowerNodeRegistry power = tile.getPower();
            // Charged battery: push its charge into the tile and keep the remainder. For example,
            // charge 500 with 300 accepted leaves 200 on the battery.
            if(PGBatteryHelper.hasCharge(battery)){
                PowerTypes type = PGBatteryHelper.getBatteryPowerType(battery);
                float charge = PGBatteryHelper.getBatteryCharge(battery);

                float inserted = power.insertPower(tile, type, charge);
                // Nothing was accepted, so the click is consumed and the item is left as it is.
                if(inserted <= 0){
                    return true;
                }

                charge -= inserted;
                PGBatteryHelper.setCharge(battery, type, charge);
            } else {
                // Empty battery: fill it from whichever power type the tile holds most of; if the
                // tile holds none, the click ends here.
                PowerTypes type = power.getHighestPowerType(tile);
                if(power.getPower(tile, type) <= 0){
                    return true;
                }

                // The tile is drained by the charge read back from the tag after setCharge, not by
                // the raw tile amount, so tile and battery stay in step.
                battery = PGBatteryHelper.setCharge(battery, type, power.getPower(tile, type));
                float charge = PGBatteryHelper.getBatteryCharge(battery);
                power.consumePower(tile, type, charge);
            }

            // One battery is split off to carry the new tag, and an empty tag is stored as null.
            ItemStack ret = held.func_77979_a(1);
            ret.func_77982_d(battery.func_82582_d() ? null : battery);

            // If batteries remain in hand, the changed one goes to the inventory, or is dropped
            // when the inventory is full; otherwise it is put back with func_70062_b at slot 0.
            if(held.field_77994_a > 0){
                if (!p.field_71071_by.func_70441_a(ret)){
                    p.func_71019_a(ret, false);
                }
            }else{
                p.func_70062_b(0, ret);
            }

            // After either transfer, the block and tile are refreshed, a sound is played and the
            // player's container changes are pushed.
            w.func_147471_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
            tile.func_70296_d();
            w.func_72956_a(p, "misc.reconstructor", 0.25F, 1F);
            p.field_71069_bz.func_75142_b();
            return true;
        } else return false;
    }

    @Override
    public void func_149651_a(IIconRegister ir) {
        String path = AM2PG.DOMAIN + this.field_149768_d;
        this.field_149761_L = ir.func_94245_a(path + "/overlay");
        this.fieldIcon = ir.func_94245_a(path + "/field");
    }

    @Override
    public IIcon func_149691_a(int side, int meta) {
        // Goes through fakeRenderer, so the icon returned depends on its current render pass.
        return fakeRenderer.func_149691_a(side, meta);
    }

    /**
     * Pass 0 returns fieldIcon tinted by the tile's getColor, and pass 1 returns the overlay. Any
     * other pass number gives a null icon.
     */
    private final BlockMultipleRenderPasses fakeRenderer = new BlockMultipleRenderPasses(this) {
        @Override
        public int passes() {
            return 2;
        }

        @Override
        public IIcon getIconForRenderPass(int pass, int side, int meta) {
            if(pass == 0){
                return BlockEtheriumBattery.this.fieldIcon;
            } else if(pass == 1){
                return BlockEtheriumBattery.this.field_149761_L;
            } else return null;
        }

        @Override
        public int func_149720_d(IBlockAccess access, int x, int y, int z) {
            // The tint applies only on pass 0 and only when the position holds a
            // TileEntityEtheriumBattery; every other case returns white, 0xFFFFFF.
            if(getRenderPass() == 0 && access != null){
                TileEntity te = access.func_147438_o(x, y, z);
                if(te instanceof TileEntityEtheriumBattery){
                    return ((TileEntityEtheriumBattery) te).getColor();
                }
            }
            return 0xFFFFFF;
        }
    };

    @SideOnly(Side.CLIENT)
    public int func_149701_w() {
        return 1;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public BlockMultipleRenderPasses getRenderBlock() {
        return fakeRenderer;
    }
}
