// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    public static final RegistryNamespaced<Block> field_149771_c = new RegistryNamespaced<Block>();

    protected final Material field_149764_J;
    protected IIcon field_149761_L;
    protected String field_149768_d;
    public float field_149763_I = 1.0F;
    protected int field_149784_t;
    protected int field_149786_r;
    protected float field_149782_v;
    protected float field_149781_w;
    protected double field_149759_B;
    protected double field_149760_C;
    protected double field_149754_D;
    protected double field_149755_E = 1.0D;
    protected double field_149756_F = 1.0D;
    protected double field_149757_G = 1.0D;
    private CreativeTabs displayOnCreativeTab;
    private String unlocalizedName;

    /**
     * Only stores the material; Minecraft's constructor also sets light opacity to 255 for opaque
     * cubes and fills other defaults, so opacity here stays 0 until set.
     */
    protected Block(Material material) {
        this.field_149764_J = material;
    }

    public static int func_149682_b(Block block) {
        return field_149771_c.func_148757_b(block);
    }

    public static Block func_149729_e(int id) {
        return field_149771_c.func_148754_a(id);
    }

    /**
     * Minecraft also accepts a numeric id string when the name is not registered; this stub only
     * does the name lookup.
     */
    public static Block func_149684_b(String name) {
        return field_149771_c.func_82594_a(name);
    }

    /**
     * Gives null for any item that is not an ItemBlock; Minecraft looks the block up by the item's
     * numeric id, which yields air when no block has that id.
     */
    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).func_150939_a() : null;
    }

    public Material func_149688_o() {
        return field_149764_J;
    }

    public Block func_149663_c(String name) {
        unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public String func_149732_F() {
        return StatCollector.func_74838_a(func_149739_a() + ".name");
    }

    public Block func_149658_d(String texture) {
        field_149768_d = texture;
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        displayOnCreativeTab = tab;
        return this;
    }

    public CreativeTabs func_149708_J() {
        return displayOnCreativeTab;
    }

    public Block func_149711_c(float hardness) {
        field_149782_v = hardness;
        if (field_149781_w < hardness * 5.0F) field_149781_w = hardness * 5.0F;
        return this;
    }

    public Block func_149752_b(float resistance) {
        field_149781_w = resistance * 3.0F;
        return this;
    }

    public float func_149712_f(World world, int x, int y, int z) {
        return field_149782_v;
    }

    public final void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        field_149759_B = minX;
        field_149760_C = minY;
        field_149754_D = minZ;
        field_149755_E = maxX;
        field_149756_F = maxY;
        field_149757_G = maxZ;
    }

    public final double func_149704_x() {
        return field_149759_B;
    }

    public final double func_149665_z() {
        return field_149760_C;
    }

    public final double func_149706_B() {
        return field_149754_D;
    }

    public final double func_149753_y() {
        return field_149755_E;
    }

    public final double func_149669_A() {
        return field_149756_F;
    }

    public final double func_149693_C() {
        return field_149757_G;
    }

    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        return AxisAlignedBB.func_72330_a(x + field_149759_B, y + field_149760_C, z + field_149754_D,
                x + field_149755_E, y + field_149756_F, z + field_149757_G);
    }

    public Block func_149715_a(float light) {
        field_149784_t = (int) (15.0F * light);
        return this;
    }

    public int func_149750_m() {
        return field_149784_t;
    }

    public int func_149748_c(IBlockAccess access, int x, int y, int z, int side) {
        return 0;
    }

    public Block func_149713_g(int opacity) {
        field_149786_r = opacity;
        return this;
    }

    public int func_149717_k() {
        return field_149786_r;
    }

    public int getLightOpacity(IBlockAccess world, int x, int y, int z) {
        return func_149717_k();
    }

    public boolean func_149662_c() {
        return true;
    }

    public boolean func_149686_d() {
        return true;
    }

    public int func_149701_w() {
        return 0;
    }

    public int func_149645_b() {
        return 0;
    }

    public boolean func_149646_a(IBlockAccess access, int x, int y, int z, int side) {
        return true;
    }

    /**
     * With no texture name set, this passes null to the register; Minecraft substitutes a
     * generated missing-icon name.
     */
    public void func_149651_a(IIconRegister register) {
        field_149761_L = register.func_94245_a(field_149768_d);
    }

    public IIcon func_149691_a(int side, int meta) {
        return field_149761_L;
    }

    public IIcon func_149673_e(IBlockAccess access, int x, int y, int z, int side) {
        return func_149691_a(side, access.func_72805_g(x, y, z));
    }

    public int func_149720_d(IBlockAccess access, int x, int y, int z) {
        return 0xFFFFFF;
    }

    public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        return meta;
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack) {
    }

    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        if (hasTileEntity(meta)) world.func_147475_p(x, y, z);
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_149664_b(World world, int x, int y, int z, int meta) {
    }

    public void func_149636_a(World world, EntityPlayer player, int x, int y, int z, int meta) {
    }

    @Deprecated
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z) {
        return world.func_147468_f(x, y, z);
    }

    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) {
        return removedByPlayer(world, player, x, y, z);
    }

    public boolean isAir(IBlockAccess world, int x, int y, int z) {
        return field_149764_J == Material.field_151579_a;
    }

    public boolean isLeaves(IBlockAccess world, int x, int y, int z) {
        return field_149764_J == Material.field_151584_j;
    }

    public boolean hasTileEntity(int meta) {
        return this instanceof ITileEntityProvider;
    }

    public TileEntity createTileEntity(World world, int meta) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, meta) : null;
    }
}
