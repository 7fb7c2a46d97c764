/*
 * A universal machine block whose breaking can summon endermen aimed at the player, with the
 * chance and number rising with how full of cosmic power its tile is. It draws in two render
 * passes: a base texture on every face, and a rune overlay on the side faces when its metadata is
 * nonzero. func_149651_a loads the textures into icons and the inherited side icon. The
 * fakeRenderer reads them for both the single-icon lookup and the multipass rendering.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.api.interfaces.IBlockRequireMultipleRenderPasses;
import obdadex.am2playground.blocks.renderers.BlockMultipleRenderPasses;
import obdadex.am2playground.blocks.tileentities.TileEntityUniversal;
import obdadex.am2playground.blocks.tileentities.TileEntityVoidCatcher;
import obdadex.am2playground.utils.handlers.PGPower;

import am2.blocks.BlocksCommonProxy;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BlockVoidCatcher extends BlockUniversalBase
        implements IBlockRequireMultipleRenderPasses {
    /**
     * Index 0 is the bottom, 1 the top and 2 the rune overlay; entries stay null until
     * func_149651_a fills them.
     */
    public final IIcon[] icons = new IIcon[3];

    protected BlockVoidCatcher() {
        super("voidCatcher", Material.field_151576_e, BlocksCommonProxy.blockTab);
    }

    @Override
    public void dropEtherium(EntityPlayer player,
                             TileEntityUniversal universal, World world, int x, int y, int z) {
        float power = universal.getPower().getPower(universal, PGPower.COSMIC);
        // This is the stored COSMIC power as a fraction of capacity, so amt is floor(fraction *
        // 8): a half-full tile gives 4 and a full one gives 8.
        power /= universal.getCapacity();
        int amt = MathHelper.func_76141_d(power * 16 / 2);

        // A Gaussian centred on 0.5, clamped to [0, 1]. The spawn goes ahead only when it is no
        // greater than the fill fraction, so a full tile always passes and a half-full one passes
        // about half the time.
        double rng = MathHelper.func_151237_a(world.field_73012_v.nextGaussian() / 2.0 + 0.5, 0, 1);
        if (rng > power) return;

        // The count is drawn once, as one uniform pick in 0..amt.
        int count = world.field_73012_v.nextInt(1 + amt);
        for (int i = 0; i < count; i++) {
            // Each enderman appears at the block centre, shifted by a Gaussian on x and z. After
            // it joins the world, three calls each hand it the breaking player.
            EntityEnderman enderman = new EntityEnderman(world);
            enderman.func_70107_b(x + 0.5 + world.field_73012_v.nextGaussian(),
                              y + 0.5, z + 0.5 + world.field_73012_v.nextGaussian());
            world.func_72838_d(enderman);
            enderman.func_70784_b(player);
            enderman.func_70624_b(player);
            enderman.func_70604_c(player);
        }
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityVoidCatcher();
    }

    @Override
    public void func_149651_a(IIconRegister iconRegister) {
        String path = "am2pg:" + this.field_149768_d;
        this.field_149761_L = iconRegister.func_94245_a(path + "/side");
        this.icons[0] = iconRegister.func_94245_a(path + "/down");
        this.icons[1] = iconRegister.func_94245_a(path + "/up");
        this.icons[2] = iconRegister.func_94245_a(path + "/runes");
    }

    @Override
    public IIcon func_149691_a(int side, int meta) {
        return fakeRenderer.func_149691_a(side, meta);
    }

    /**
     * The anonymous renderer reads icons from the enclosing block, so it shows whatever
     * func_149651_a last loaded.
     */
    private final BlockMultipleRenderPasses fakeRenderer = new BlockMultipleRenderPasses(this) {
        @Override
        public int passes() {
            return 2;
        }

        @Override
        public IIcon getIconForRenderPass(int pass, int side, int meta) {
            ForgeDirection dir = ForgeDirection.getOrientation(side);

            // Pass 0 picks the top, bottom or side texture by face.
            if (pass == 0) {
                switch (dir) {
                    case UP:
                        return BlockVoidCatcher.this.icons[1];
                    case DOWN:
                        return BlockVoidCatcher.this.icons[0];
                    default:
                        return BlockVoidCatcher.this.field_149761_L;
                }
            } else if (pass == 1) {
                // With metadata 0 the overlay is skipped. Otherwise it covers only the four
                // horizontal faces, so a block with meta 1 shows runes on its sides but not on its
                // top or bottom.
                if (meta == 0) return null;

                switch (dir) {
                    case UP:
                    case DOWN:
                        return null;
                    default:
                        return BlockVoidCatcher.this.icons[2];
                }
            }
            // Any pass other than 0 or 1 draws nothing.
            return null;
        }
    };

    @Override
    public BlockMultipleRenderPasses getRenderBlock() {
        return fakeRenderer;
    }
}
