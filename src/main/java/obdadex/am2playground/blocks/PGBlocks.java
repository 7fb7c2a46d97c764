/*
 * Builds each of the mod's blocks once as static constants and registers them with Forge. init
 * registers the blocks and their tile-entity classes. clientInit runs only on the client and links
 * six of the blocks to one shared block-render handler, each with its own tile-entity special
 * renderer. Because the blocks are built when the class first loads, they already exist before
 * either method runs.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.blocks.renderers.PGBlockRender;
import obdadex.am2playground.blocks.renderers.RenderEtheriumBattery;
import obdadex.am2playground.blocks.renderers.RenderEtheriumExtractor;
import obdadex.am2playground.blocks.renderers.RenderEtheriumOscillator;
import obdadex.am2playground.blocks.renderers.RenderEtheriumOvercharger;
import obdadex.am2playground.blocks.renderers.RenderEtheriumSprinkler;
import obdadex.am2playground.blocks.renderers.RenderVoidCatcher;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumBattery;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumCondenser;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumExtractor;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOscillator;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOvercharger;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumSprinkler;
import obdadex.am2playground.blocks.tileentities.TileEntityVoidCatcher;
import obdadex.am2playground.items.SidedItemBlock;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;

public final class PGBlocks {
    private PGBlocks() {}

    /**
     * Each block is built once, when PGBlocks is first loaded, and both registration methods use
     * these same instances.
     */
    public static final Block runeStone = new BlockRuneStone();
    public static final Block voidCatcher = new BlockVoidCatcher();
    public static final Block etheriumSprinkler = new BlockEtheriumSprinkler();
    public static final Block etheriumOscillator = new BlockEtheriumOscillator();
    public static final Block etheriumCondenser = new BlockEtheriumCondenser();
    public static final Block etheriumExtractor = new BlockEtheriumExtractor();
    public static final Block etheriumOvercharger = new BlockEtheriumOvercharger();
    public static final Block etheriumBattery = new BlockEtheriumBattery();

    public static void init() {
        register(runeStone);
        register(voidCatcher);
        register(etheriumSprinkler);
        register(etheriumOscillator);
        register(etheriumCondenser);
        register(etheriumExtractor);
        // Only the overcharger uses SidedItemBlock as its item form; the others use the
        // single-argument registration.
        register(etheriumOvercharger, SidedItemBlock.class);
        register(etheriumBattery);

        // Tile-entity classes are registered apart from their blocks, under their simple class
        // names such as TileEntityVoidCatcher.
        register(TileEntityVoidCatcher.class);
        register(TileEntityEtheriumSprinkler.class);
        register(TileEntityEtheriumOscillator.class);
        register(TileEntityEtheriumCondenser.class);
        register(TileEntityEtheriumExtractor.class);
        register(TileEntityEtheriumOvercharger.class);
        register(TileEntityEtheriumBattery.class);
    }

    /**
     * The rune stone and the condenser are not wired here, so they get neither the shared handler
     * nor a special renderer.
     */
    @SideOnly(Side.CLIENT)
    public static void clientInit() {
        // One handler serves all six blocks: its render id goes on each of them, and it collects
        // one sample tile per block.
        PGBlockRender handler = new PGBlockRender();

        registerClient(voidCatcher, handler, TileEntityVoidCatcher.class, new RenderVoidCatcher());
        registerClient(etheriumSprinkler, handler, TileEntityEtheriumSprinkler.class, new RenderEtheriumSprinkler());
        registerClient(etheriumOscillator, handler, TileEntityEtheriumOscillator.class, new RenderEtheriumOscillator());
        registerClient(etheriumExtractor, handler, TileEntityEtheriumExtractor.class, new RenderEtheriumExtractor());
        registerClient(etheriumBattery, handler, TileEntityEtheriumBattery.class, new RenderEtheriumBattery());
        registerClient(etheriumOvercharger, handler, TileEntityEtheriumOvercharger.class, new RenderEtheriumOvercharger());
    }

    private static void register(Block block, Class<? extends ItemBlock> itemBlock) {
        // The registry name is the unlocalized name with its first "tile." removed, so a name such
        // as tile.voidCatcher would register as voidCatcher.
        GameRegistry.registerBlock(block, itemBlock, block.func_149739_a().replaceFirst("tile.", ""));
    }

    private static void register(Block block) {
        GameRegistry.registerBlock(block, block.func_149739_a().replaceFirst("tile.", ""));
    }

    private static void register(Class<? extends TileEntity> tileEntity) {
        // The saved id is the bare class name, so renaming a tile class changes the id under which
        // its tiles are stored.
        GameRegistry.registerTileEntity(tileEntity, tileEntity.getSimpleName());
    }

    @SideOnly(Side.CLIENT)
    private static void registerClient(Block block, PGBlockRender model, Class<? extends TileEntity> tileEntity, TileEntitySpecialRenderer tesr) {
        // The casts require every block passed here to extend BlockBase and implement
        // ITileEntityProvider.
        setModel((BlockBase) block, model);
        registerTESR(tileEntity, tesr);
        // A sample tile entity is made with metadata 0 in the client's current world and handed to
        // the shared handler.
        model.addBlockTileEntityInstance(block, ((ITileEntityProvider) block).func_149915_a(Minecraft.func_71410_x().field_71441_e, 0));
    }

    private static void registerTESR(Class<? extends TileEntity> tileEntity, TileEntitySpecialRenderer tesr) {
        ClientRegistry.bindTileEntitySpecialRenderer(tileEntity, tesr);
    }

    private static void setModel(BlockBase block, ISimpleBlockRenderingHandler model) {
        // The block takes the handler's render id, which routes its world rendering through that
        // handler.
        block.setRenderType(model.getRenderId());
    }

}
