/*
 * An item that stores three stacks (augment, structure material, stairs) through
 * InventoryAltarBuilder and, when used on a block, places a whole crafting-altar structure around
 * that spot. Right-clicking on the server while func_70093_af is true opens the ALTAR_BUILDER GUI
 * to edit the stacks. Otherwise onItemUseFirst reads the stacks back, derives a facing from
 * field_70177_z and hands everything to buildAltar. buildAltar only works out positions and
 * metadata and passes each block to a Builder, so the same layout can drive placement or any other
 * Builder implementation.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.containers.inventory.InventoryAltarBuilder;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.blocks.BlocksCommonProxy;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class ItemAltarBuilder extends ItemBase {
    private IIcon overlay;
    // Metadata value that selects the overlay icon
    public static final int OVERLAY = Short.MAX_VALUE;

    ItemAltarBuilder() {
        super("altarBuilder", 1, BlocksCommonProxy.blockTab);
    }

    @Override
    protected void addText(ItemStack stack, EntityPlayer player, List<String> list, boolean par4) {
        // Index 0 is the augment, 1 the structure material and 2 the stairs, the order
        // createBuilder stores them in.
        list.add(StatCollector.func_74838_a("am2pg.tooltip.altarBuilder"));
        ItemStack[] itemStacks = InventoryAltarBuilder.getInventoryFromStack(stack);
        list.add(String.format(StatCollector.func_74838_a("am2pg.tooltip.altarBuilder_info"), itemStacks[0].func_82833_r(), itemStacks[1].func_82833_r(), itemStacks[2].func_82833_r()));
    }

    @Override
    public void func_94581_a(IIconRegister par1IconRegister) {
        super.func_94581_a(par1IconRegister);
        // Registered as "am2pg:" + field_111218_cA + "_overlay", next to the base icon that
        // ItemBase registers without the suffix.
        overlay = par1IconRegister.func_94245_a("am2pg:" + field_111218_cA + "_overlay");
    }

    @Override
    public IIcon func_77617_a(int meta) {
        // Any meta other than OVERLAY falls back to the meta-0 base icon, so stack damage never
        // changes the look.
        return meta == OVERLAY ? overlay : super.func_77617_a(0);
    }

    @Override
    protected void addVariantsToCreativeTab(List<ItemStack> list) {
        // The creative tab shows one preset builder, with its stacks passed in createBuilder's
        // augment, material, stairs order.
        list.add(createBuilder(new ItemStack(BlocksCommonProxy.AMOres, 1, 8), new ItemStack(Blocks.field_150385_bj), new ItemStack(Blocks.field_150387_bl)));
    }

    public static ItemStack createBuilder(ItemStack augment, ItemStack material, ItemStack stairs) {
        ItemStack itemStack = new ItemStack(PGItems.altarBuilder);
        InventoryAltarBuilder.setInventoryToStack(itemStack, new ItemStack[]{augment, material, stairs});
        return itemStack;
    }

    @Override
    public ItemStack func_77659_a(ItemStack itemStack, World world, EntityPlayer player) {
        // Only the server side opens the GUI, and only while func_70093_af is true. The stack is
        // returned unchanged either way.
        if (player.func_70093_af() && !world.field_72995_K)
            PGMiscHelper.openGUI(player, world, PGGuis.GUI.ALTAR_BUILDER);
        return itemStack;
    }

    public boolean onItemUseFirst(ItemStack itemstack, EntityPlayer player, World world, int x, int y, int z, int side, float partialX, float partialY, float partialZ) {
        // While func_70093_af is true this returns false without building, leaving that use to
        // func_77659_a.
        if (player.func_70093_af()) return false;
        // On the client it only calls func_71038_i and returns false, so the structure is placed
        // on the server alone.
        if (world.field_72995_K) {
            player.func_71038_i();
            return false;
        }
        // Maps field_70177_z to 0..3: divide by 90, add 0.5, floor, then keep the low two bits.
        // For example, 100 gives floor(1.61) = 1, and -100 gives floor(-0.61) = -1, then & 3 = 3.
        int facing = MathHelper.func_76128_c((double) (player.field_70177_z / 90.0F) + 0.5) & 3;
        // The stored order is augment, material, stairs, so the entries are reordered into
        // buildAltar's structure, stairs, augment parameters.
        ItemStack[] items = InventoryAltarBuilder.getInventoryFromStack(player.func_71045_bC());
        buildAltar(world, x, y, z, facing, items[1], items[2], items[0], ItemAltarBuilder::placeBlock);
        return true;
    }

    private static void placeBlock(World world, int x, int y, int z, ItemStack stack) {
        // The block comes from the stack's item and the meta from func_77960_j, so each stack
        // passed here must hold an item that maps to a block.
        world.func_147465_d(x, y, z, Block.func_149634_a(stack.func_77973_b()), stack.func_77960_j(), 3);
    }

    public static void buildAltar(World world, int x, int y, int z, int facing, ItemStack structure, ItemStack stairs, ItemStack augment, Builder builder) {
        // ns is true for facing 0 and 2 and false for 1 and 3. It picks the axis that the pillars,
        // walls and stair rows run along. facing is expected in 0..3.
        boolean ns = facing % 2 == 0;

        // Lays a 5x5 floor centred on (x, z). i % 5 and i / 5 give offsets of -2..2, and i = 12 is
        // the centre (2, 2 becomes 0, 0), which gets the augment instead of structure.
        for (int i = 0; i < 25; i++)
            if (i == 12) builder.apply(world, x, y, z, augment);
            else builder.apply(world, x - 2 + i % 5, y, z - 2 + i / 5, structure);

        // Four pillars: for ns at x ± 2, z ± 1, otherwise at x ± 1, z ± 2. Each is three blocks
        // high from y + 1 and capped with the augment at y + 4.
        for (int dx = -1; dx < 2; dx += 2)
            for (int dz = -1; dz < 2; dz += 2) {
                for (int dy = 0; dy < 3; dy++)
                    if (ns) builder.apply(world, x + 2 * dx, y + dy + 1, z + dz, structure);
                    else builder.apply(world, x + dx, y + dy + 1, z + 2 * dz, structure);
                if (ns) builder.apply(world, x + 2 * dx, y + 4, z + dz, augment);
                else builder.apply(world, x + dx, y + 4, z + 2 * dz, augment);
            }

        // side is 0 when ns and 1 otherwise. The magic walls stand on the centre line at x ± 2
        // (ns) or z ± 2 (not ns), three blocks high.
        int side = ns ? 0 : 1;
        ItemStack magicWallStack = new ItemStack(BlocksCommonProxy.magicWall);
        for (int i = -1; i < 2; i += 2)
            for (int dy = 0; dy < 3; dy++)
                builder.apply(world, x + 2 * (1 - side) * i, y + dy + 1, z + 2 * side * i, magicWallStack);

        // Two structure blocks flank the altar at y + 4: at (x ± 1, z) for ns, otherwise at (x, z
        // ± 1).
        builder.apply(world, x + (1 - side), y + 4, z + side, structure);
        builder.apply(world, x - (1 - side), y + 4, z - side, structure);

        int sgn = ns ? 1 : -1;
        ItemStack stairStack = stairs.func_77946_l();

        // Stairs at y + 3 fill the four diagonal corners. For ns, the x - 1 pair gets meta 5 and
        // the x + 1 pair meta 4. Otherwise sgn = -1 turns this into the z - 1 pair with 7 and the
        // z + 1 pair with 6.
        stairStack.func_77964_b(5 + 2 * side);
        builder.apply(world, x - 1, y + 3, z - 1, stairStack);
        builder.apply(world, x - sgn, y + 3, z + sgn, stairStack);
        stairStack.func_77964_b(4 + 2 * side);
        builder.apply(world, x + sgn, y + 3, z - sgn, stairStack);
        builder.apply(world, x + 1, y + 3, z + 1, stairStack);

        // Single stairs at the ends of the axis, at y + 4: for ns at x - 2 (meta 0) and x + 2
        // (meta 1), otherwise at z - 2 (meta 2) and z + 2 (meta 3).
        stairStack.func_77964_b(2 * side);
        builder.apply(world, x - 2 * (1 - side), y + 4, z - 2 * side, stairStack);
        stairStack.func_77964_b(1 + 2 * side);
        builder.apply(world, x + 2 * (1 - side), y + 4, z + 2 * side, stairStack);

        // Rows of three stairs at y + 4: for ns along z - 1 (meta 2) and z + 1 (meta 3), otherwise
        // along x - 1 (meta 0) and x + 1 (meta 1).
        stairStack.func_77964_b(2 * (1 - side));
        for (int i = -1; i <= 1; i++)
            builder.apply(world, x + (ns ? i : -1), y + 4, z + (ns ? -1 : i), stairStack);
        stairStack.func_77964_b(3 - 2 * side);
        for (int i = -1; i <= 1; i++)
            builder.apply(world, x + (ns ? i : 1), y + 4, z + (ns ? 1 : i), stairStack);

        builder.apply(world, x, y + 4, z, new ItemStack(BlocksCommonProxy.craftingAltar));

        // rot is -2 for facing 0 and 1 and +2 for 2 and 3, and div is 0 or 1 in the same split.
        // For example, facing 2 gives rot = 2, sgn = 1 and side2 = 4 - 1 = 3, so the
        // field_150442_at block goes at (x - 2, y + 2, z + 2).
        int rot = 4 * (facing / 2 % 2) - 2;
        int div = (facing & 3) / 2;
        int side2 = ns ? 4 - div : 1 + div;
        builder.apply(world, x - rot, y + 2, z + sgn * rot, new ItemStack(Blocks.field_150442_at, 1, side2));

        // side is reused as the lectern meta, 4 - facing, giving 4 down to 1. The lectern sits at
        // (x + sgn * rot, y + 1, z + rot), so facing 2 puts it at (x + 2, y + 1, z + 2) with meta
        // 2.
        side = 4 - facing;
        builder.apply(world, x + sgn * rot, y + 1, z + rot, new ItemStack(BlocksCommonProxy.blockLectern, 1, side));
    }

    // Places (or otherwise handles) a single block of the altar structure
    public interface Builder {
        void apply(World world, int x, int y, int z, ItemStack stack);
    }
}
