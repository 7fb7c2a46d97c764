/*
 * Block rendering handler that draws blocks face by face in inventories and through the world
 * renderer in the world, drawing an optional inside pass before the outside one. Blocks
 * implementing IBlockRequireMultipleRenderPasses go through renderBlock, which steps the pass of
 * their BlockMultipleRenderPasses and draws once per pass. Inventory rendering first draws any
 * tile entity registered with addBlockTileEntityInstance. It then puts a GuiBlockAccess holding
 * the block at the origin on the renderer, so the per-face checks in renderInventory query that
 * access.
 */
package obdadex.am2playground.blocks.renderers;

import obdadex.am2playground.api.interfaces.IBlockRender;
import obdadex.am2playground.api.interfaces.IBlockRequireMultipleRenderPasses;
import obdadex.am2playground.blocks.BlockBase;

import am2.guis.GuiBlockAccess;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;

/**
 * Renderer for BlockBases
 * with added support for multiple render passes
 */
public class PGBlockRender implements ISimpleBlockRenderingHandler {

    public PGBlockRender() {
        // Field initializers run before this body, so the handler is registered with its render id
        // already assigned.
        RenderingRegistry.registerBlockHandler(this);
    }

    /**
     * One tile entity per block type, used only to draw that block in the inventory; a later
     * registration for the same block replaces the earlier one.
     */
    private final Map<Block, TileEntity> instances = new HashMap<>();
    private final int renderTypeID = RenderingRegistry.getNextAvailableRenderId();

    @Override
    public int getRenderId() {return this.renderTypeID;}

    @Override
    public boolean shouldRender3DInInventory(int modelId) {return true;}

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelID, RenderBlocks renderer) {
        // A block with a tile entity but no registered instance skips this step and goes straight
        // to the face drawing.
        if (block.hasTileEntity(metadata)) {
            final TileEntity instance = instances.get(block);
            if (instance != null) {
                TileEntityRendererDispatcher.field_147556_a.func_147549_a(instance,  -0.5, -0.5, -0.5, 0.0f);
            }
        }

        // Only blocks for which func_149686_d is true get face drawing; other blocks show only
        // their tile entity, if one is registered.
        if (block.func_149686_d()) {
            GL11.glPushMatrix();
            GL11.glRotatef(90, 0, 1, 0);
            // Shifts the unit cube from 0..1 to -0.5..0.5, so the 90 degree turn about Y happens
            // around its center.
            GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
            GuiBlockAccess access = new GuiBlockAccess();
            access.setOverrideCoords(0, 0, 0);
            access.setFakeBlockAndMeta(block, metadata);
            // renderInventory reads the access back from this renderer field, so it has to be set
            // before any face is drawn.
            renderer.field_147845_a = access;
            GL11.glColor4f(1F, 1F, 1F, 1F);
            Minecraft.func_71410_x().field_71446_o.func_110577_a(TextureMap.field_110575_b);
            // The cast requires every block reaching this point to implement IBlockRender.
            if (((IBlockRender)block).isRenderInsides()) {
                renderInInventory(block, renderer, true);
            }
            renderInInventory(block, renderer, false);
            GL11.glPopMatrix();
        }
    }

    private static void renderInInventory(Block block, RenderBlocks renderer, boolean inside) {
        // The inside flag is handed to func_147786_a before drawing, so inside and outside passes
        // share the same face code.
        renderer.func_147786_a(inside);
        if (block instanceof IBlockRequireMultipleRenderPasses) renderBlock((IBlockRequireMultipleRenderPasses)block, i -> renderInventory(i, renderer));
        else renderInventory(block, renderer);
    }

    private static void renderInventory(Block block, RenderBlocks renderer) {
        IBlockAccess access = renderer.field_147845_a;
        Tessellator t = Tessellator.field_78398_a;
        // Each of the six faces is drawn only if func_149646_a accepts it, called with the face
        // direction's offset as coordinates; for BlockMultipleRenderPasses, subtracting that
        // offset again lands on the origin where the fake block sits. Each face gets its own
        // tessellator begin/draw pair, with a normal pointing out of that face. func_147793_a
        // receives side indices 0 to 5 in ForgeDirection order.
        if (block.func_149646_a(access, ForgeDirection.DOWN.offsetX, ForgeDirection.DOWN.offsetY, ForgeDirection.DOWN.offsetZ, ForgeDirection.DOWN.ordinal())) {
            t.func_78382_b();
            t.func_78375_b(0, -1, 0);
            renderer.func_147768_a(block, 0, 0, 0, renderer.func_147793_a(block, access, 0, 0, 0, 0));
            t.func_78381_a();
        }

        if (block.func_149646_a(access, ForgeDirection.UP.offsetX, ForgeDirection.UP.offsetY, ForgeDirection.UP.offsetZ, ForgeDirection.UP.ordinal())) {
            t.func_78382_b();
            t.func_78375_b(0, 1, 0);
            renderer.func_147806_b(block, 0, 0, 0, renderer.func_147793_a(block, access, 0, 0, 0, 1));
            t.func_78381_a();
        }

        if (block.func_149646_a(access, ForgeDirection.NORTH.offsetX, ForgeDirection.NORTH.offsetY, ForgeDirection.NORTH.offsetZ, ForgeDirection.NORTH.ordinal())) {
            t.func_78382_b();
            t.func_78375_b(0, 0, -1);
            renderer.func_147761_c(block, 0, 0, 0, renderer.func_147793_a(block, access, 0, 0, 0, 2));
            t.func_78381_a();
        }

        if (block.func_149646_a(access, ForgeDirection.SOUTH.offsetX, ForgeDirection.SOUTH.offsetY, ForgeDirection.SOUTH.offsetZ, ForgeDirection.SOUTH.ordinal())) {
            t.func_78382_b();
            t.func_78375_b(0, 0, 1);
            renderer.func_147734_d(block, 0, 0, 0, renderer.func_147793_a(block, access, 0, 0, 0, 3));
            t.func_78381_a();
        }

        if (block.func_149646_a(access, ForgeDirection.WEST.offsetX, ForgeDirection.WEST.offsetY, ForgeDirection.WEST.offsetZ, ForgeDirection.WEST.ordinal())) {
            t.func_78382_b();
            t.func_78375_b(-1, 0, 0);
            renderer.func_147798_e(block, 0, 0, 0, renderer.func_147793_a(block, access, 0, 0, 0, 4));
            t.func_78381_a();
        }

        if (block.func_149646_a(access, ForgeDirection.EAST.offsetX, ForgeDirection.EAST.offsetY, ForgeDirection.EAST.offsetZ, ForgeDirection.EAST.ordinal())) {
            t.func_78382_b();
            t.func_78375_b(1, 0, 0);
            renderer.func_147764_f(block, 0, 0, 0, renderer.func_147793_a(block, access, 0, 0, 0, 5));
            t.func_78381_a();
        }
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer) {
        // Returning false reports that nothing was drawn; a block must pass func_149686_d and be a
        // BlockBase.
        if (!block.func_149686_d() || !(block instanceof BlockBase)) {
            return false;
        }
        if (((IBlockRender)block).isRenderInsides()) {
            renderInWorld(x, y, z, block, renderer, true);
        }
        renderInWorld(x, y, z, block, renderer, false);
        return true;
    }

    private static void renderInWorld(int x, int y, int z, Block b, RenderBlocks renderer, boolean inside) {
        renderer.func_147786_a(inside);
        if (b instanceof IBlockRequireMultipleRenderPasses) {
            // Multi-pass blocks are drawn once per pass at this position and skip the single draw
            // below.
            renderBlock((IBlockRequireMultipleRenderPasses) b, i -> renderer.func_147784_q(i, x, y, z));
            return;
        }
        renderer.func_147784_q(b, x, y, z);
    }

    /**
     * Simple render function to render blocks typed as IBlockRequireMultipleRenderPasses
     * @param block IBlockRequireMultipleRenderPasses
     * @param renderFunction Function to handle rendering, ideally should be a call to a render function.
     */
    public static void renderBlock(IBlockRequireMultipleRenderPasses block, Consumer<BlockMultipleRenderPasses> renderFunction) {
        // The same instance is reused for every pass: its pass is set to 0 through passes() - 1
        // before each call and stays on the last pass afterwards. With passes() of 3, the consumer
        // sees passes 0, 1 and 2; with zero passes, nothing is drawn.
        BlockMultipleRenderPasses renderPasses = block.getRenderBlock();
        for (int i = 0; i < renderPasses.passes(); i++) {
            renderPasses.setRenderPass(i);
            renderFunction.accept(renderPasses);
        }
    }

    /**
     * Keyed by block only, not metadata, and must be called before inventory rendering for the
     * tile entity to show up.
     */
    public void addBlockTileEntityInstance(Block block, TileEntity tile) {
        this.instances.put(block, tile);
    }
}
