/*
 * Defines the shared behaviour of keystone-lockable machine blocks that hold a
 * TileEntityUniversal. A right-click runs a fixed chain of checks and hooks before it opens a GUI.
 * Breaking the block checks keystone BREAK access and lets subclasses add effects through
 * dropEtherium. Removing the block scatters its inventory. Subclasses change the chain through
 * getGUI, onTileUsed and handleSpecialItems, and placing the block adds its tile to the AM2 power
 * registry when the tile is a power node.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.blocks.tileentities.TileEntityUniversal;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.blocks.IKeystoneLockable;
import am2.api.items.KeystoneAccessType;
import am2.api.power.IPowerNode;
import am2.items.ItemsCommonProxy;
import am2.lore.CompendiumUnlockHandler;
import am2.power.PowerNodeRegistry;
import am2.utility.KeystoneUtilities;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public abstract class BlockUniversalBase extends BlockBase implements ITileEntityProvider {
    protected BlockUniversalBase(String name, Material mtl, CreativeTabs tab) {
        super(name, mtl, tab);
        func_149711_c(3F);
        func_149752_b(5F);
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY,
                                 float hitZ) {
        // When field_72995_K is set, the only work done is unlocking the compendium entry named
        // "am2pg:" plus the unlocalized name with "tile." removed; every later step runs only when
        // it is clear.
        if (world.field_72995_K) {
            CompendiumUnlockHandler.unlockEntry("am2pg:" + func_149739_a().replace("tile.", ""));
            return true;
        }

        TileEntity temp = world.func_147438_o(x, y, z);
        if (!(temp instanceof TileEntityUniversal)) return true;
        TileEntityUniversal te = (TileEntityUniversal) temp;

        // Each step ends the click as soon as it reports it handled it. A held staff or wrench
        // therefore wins over keystone recovery, the USE access check comes before onTileUsed, and
        // the GUI opens only when all of them pass; every path returns true.
        if (handleSpecialItems(world, te, player.func_71045_bC())) return true;

        if (KeystoneUtilities.HandleKeystoneRecovery(player, te)) return true;

        if (!KeystoneUtilities.instance.canPlayerAccess(te, player, KeystoneAccessType.USE)) return true;

        if (onTileUsed(world, te, player, hitX, hitY, hitZ)) return true;

        if (getGUI() != null) PGMiscHelper.openGUI(player, world, x, y, z, getGUI());

        return true;
    }

    /**
     * Returning null ends the click without opening any GUI.
     */
    protected PGGuis.GUI getGUI() {
        return PGGuis.GUI.UNIVERSAL_TILEENTITY;
    }

    /**
     * Hook for subclasses: returning true stops the click before the GUI opens, and the default
     * lets it through.
     */
    protected boolean onTileUsed(World world, TileEntityUniversal tile, EntityPlayer player, float useX, float useY,
                                 float useZ) {
        return false;
    }

    /**
     * Counts the magitech staff and the crystal wrench as handled without acting on them, so
     * clicking with either never opens the GUI; an empty hand (null stack) is not special.
     */
    protected boolean handleSpecialItems(World world, TileEntityUniversal tile, ItemStack stack) {
        return stack != null && (stack.func_77973_b() == ItemsCommonProxy.spellStaffMagitech
                || stack.func_77973_b() == ItemsCommonProxy.crystalWrench);
    }

    @Override
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z) {
        TileEntity tile = world.func_147438_o(x, y, z);
        // Tiles that are not keystone-lockable break normally; lockable tiles are then treated as
        // TileEntityUniversal.
        if (!(tile instanceof IKeystoneLockable))
            return super.removedByPlayer(world, player, x, y, z);

        TileEntityUniversal universal = (TileEntityUniversal) tile;
        // Returning false refuses the removal, so a player without BREAK access cannot destroy the
        // block and dropEtherium is not run.
        if (!KeystoneUtilities.instance.canPlayerAccess(universal, player, KeystoneAccessType.BREAK)) return false;

        dropEtherium(player, universal, world, x, y, z);
        return super.removedByPlayer(world, player, x, y, z);
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        TileEntity tile = world.func_147438_o(x, y, z);

        // Inventory items are spawned only when field_72995_K is clear, and this happens ahead of
        // the superclass call.
        if (!world.field_72995_K && tile instanceof TileEntityUniversal)
            dropTable((TileEntityUniversal) tile, world, x, y, z);

        super.func_149749_a(world, x, y, z, block, meta);
    }

    public void dropTable(IInventory inventory, World world, int x, int y, int z) {
        // With the doTileDrops game rule off, nothing is spawned at all.
        if (!world.func_82736_K().func_82766_b("doTileDrops")) return;

        // the first three slots are not dropped
        for (int i = 3; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack == null) continue;

            // Each stack spawns between x-0.4 and x+0.4 and likewise on z, and between y+0.1 and
            // y+0.9. Its speed is a Gaussian times 0.05 on each axis, plus 0.2 upward.
            float scale = 0.05F;
            EntityItem drop = new EntityItem(world, x + rng(world.field_73012_v),
                                                 y + rng(world.field_73012_v) + 0.5F, z + rng(world.field_73012_v), stack);
            drop.field_70159_w = (float) world.field_73012_v.nextGaussian() * scale;
            drop.field_70181_x = (float) world.field_73012_v.nextGaussian() * scale + 0.2F;
            drop.field_70179_y = (float) world.field_73012_v.nextGaussian() * scale;
            world.func_72838_d(drop);
        }
    }

    /**
     * Uniform offset in [-0.4, 0.4): a nextFloat of 0 gives -0.4 and one of 0.5 gives 0.
     */
    private float rng(Random rand) {return rand.nextFloat() * 0.8F - 0.4F;}

    /**
     * Hook called from removedByPlayer only after the BREAK access check passes; the default does
     * nothing.
     */
    public void dropEtherium(EntityPlayer player,
                             TileEntityUniversal universal, World world, int x, int y, int z) {}

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack) {
        super.func_149689_a(world, x, y, z, entity, stack);

        TileEntity te = world.func_147438_o(x, y, z);
        // Only tiles implementing IPowerNode join the world's power registry; other tiles are left
        // alone.
        if (te instanceof IPowerNode) PowerNodeRegistry.For(world).registerPowerNode((IPowerNode) te);
    }
}
