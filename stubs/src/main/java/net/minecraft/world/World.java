// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World implements IBlockAccess {
    public boolean field_72995_K;
    public Random field_73012_v = new Random();
    public final WorldProvider field_73011_w;
    protected WorldInfo field_72986_A;
    public EnumDifficulty field_73013_u = EnumDifficulty.NORMAL;
    public List field_72996_f = new ArrayList();
    public List field_73010_i = new ArrayList();
    public List field_147482_g = new ArrayList();
    public List field_73007_j = new ArrayList();
    public float field_73004_o;
    public float field_73017_q;
    private final GameRules gameRules = new GameRules();
    private final Map<Long, Block> blocks = new HashMap<Long, Block>();
    private final Map<Long, Integer> metadata = new HashMap<Long, Integer>();
    private final Map<Long, TileEntity> tileEntities = new HashMap<Long, TileEntity>();
    private final Map<Integer, Entity> entitiesById = new HashMap<Integer, Entity>();

    protected World(WorldProvider provider, WorldInfo info, boolean remote) {
        this.field_73011_w = provider;
        this.field_72986_A = info;
        this.field_72995_K = remote;
        provider.func_76558_a(this);
    }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(key(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        Integer meta = metadata.get(key(x, y, z));
        return meta == null ? 0 : meta;
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        TileEntity te = tileEntities.get(key(x, y, z));
        if (te == null) {
            Block block = func_147439_a(x, y, z);
            int meta = func_72805_g(x, y, z);
            if (block.hasTileEntity(meta)) {
                te = block.createTileEntity(this, meta);
                if (te != null) func_147455_a(x, y, z, te);
            }
        }
        return te;
    }

    @Override
    public boolean func_147437_c(int x, int y, int z) {
        return func_147439_a(x, y, z).isAir(this, x, y, z);
    }

    /**
     * Ignores flags, so no neighbour, client or lighting update runs and neither breakBlock nor
     * onBlockAdded is called; rewriting the same block and metadata still returns true, where
     * Minecraft returns false.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        if (y < 0 || y >= 256 || block == null) return false;
        long k = key(x, y, z);
        Block old = func_147439_a(x, y, z);
        int oldMeta = func_72805_g(x, y, z);
        if (old != block || oldMeta != meta) {
            TileEntity te = tileEntities.get(k);
            if (te != null && old != block) func_147475_p(x, y, z);
        }
        if (block == Blocks.field_150350_a) {
            blocks.remove(k);
            metadata.remove(k);
        } else {
            blocks.put(k, block);
            metadata.put(k, meta & 15);
        }
        if (old != block && block.hasTileEntity(meta & 15) && !tileEntities.containsKey(k)) {
            TileEntity te = block.createTileEntity(this, meta & 15);
            if (te != null) func_147455_a(x, y, z, te);
        }
        return true;
    }

    public boolean func_147449_b(int x, int y, int z, Block block) {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    /**
     * Ignores drop: nothing drops and no break effect plays, unlike Minecraft.
     */
    public boolean func_147480_a(int x, int y, int z, boolean drop) {
        if (func_147437_c(x, y, z)) return false;
        return func_147468_f(x, y, z);
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        if (y < 0 || y >= 256 || func_147437_c(x, y, z)) return false;
        long k = key(x, y, z);
        Integer old = metadata.get(k);
        if (old != null && old == (meta & 15)) return false;
        metadata.put(k, meta & 15);
        return true;
    }

    public void func_147455_a(int x, int y, int z, TileEntity te) {
        if (te == null) return;
        func_147475_p(x, y, z);
        te.func_145834_a(this);
        te.field_145851_c = x;
        te.field_145848_d = y;
        te.field_145849_e = z;
        te.func_145829_t();
        tileEntities.put(key(x, y, z), te);
        field_147482_g.add(te);
    }

    public void func_147475_p(int x, int y, int z) {
        TileEntity te = tileEntities.remove(key(x, y, z));
        if (te != null) {
            te.func_145843_s();
            field_147482_g.remove(te);
        }
    }

    public Chunk func_72964_e(int chunkX, int chunkZ) {
        return new Chunk(this, chunkX, chunkZ);
    }

    public Chunk func_72938_d(int x, int z) {
        return func_72964_e(x >> 4, z >> 4);
    }

    /**
     * Empty here; Minecraft calls onNeighborBlockChange on the six neighbours.
     */
    public void func_147444_c(int x, int y, int z, Block block) {
    }

    public void func_147471_g(int x, int y, int z) {
    }

    public boolean func_72899_e(int x, int y, int z) {
        return y >= 0 && y < 256;
    }

    public boolean func_72904_c(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return maxY >= 0 && minY < 256;
    }

    /**
     * An approximation: the block's own light, or 15 by day under open sky, where Minecraft reads
     * the light stored in the chunk.
     */
    public int func_72957_l(int x, int y, int z) {
        int light = func_147439_a(x, y, z).func_149750_m();
        if (!field_73011_w.field_76576_e && func_72935_r() && func_72937_j(x, y, z)) light = 15;
        return light;
    }

    /**
     * Any non-air block blocks the sky here, while Minecraft's height map skips blocks that let
     * light through, such as glass.
     */
    public boolean func_72937_j(int x, int y, int z) {
        for (int yy = Math.max(y + 1, 0); yy < 256; yy++) if (!func_147437_c(x, yy, z)) return false;
        return true;
    }

    @Override
    public int func_72879_k(int x, int y, int z, int side) {
        return func_147439_a(x, y, z).func_149748_c(this, x, y, z, side);
    }

    public int func_94577_B(int x, int y, int z) {
        int power = 0;
        power = Math.max(power, func_72879_k(x, y - 1, z, 0));
        power = Math.max(power, func_72879_k(x, y + 1, z, 1));
        power = Math.max(power, func_72879_k(x, y, z - 1, 2));
        power = Math.max(power, func_72879_k(x, y, z + 1, 3));
        power = Math.max(power, func_72879_k(x - 1, y, z, 4));
        power = Math.max(power, func_72879_k(x + 1, y, z, 5));
        return power;
    }

    /**
     * Counts only strong power from the neighbours, while Minecraft also counts weak power here.
     */
    public boolean func_72864_z(int x, int y, int z) {
        return func_94577_B(x, y, z) > 0;
    }

    /**
     * Minecraft's base World returns true here instead.
     */
    public boolean func_72962_a(EntityPlayer player, int x, int y, int z) {
        return player.field_71075_bZ.field_75099_e;
    }

    public boolean func_72838_d(Entity entity) {
        if (entity.getClass() == EntityItem.class && !field_72995_K) {
            ItemStack stack = ((EntityItem) entity).func_92059_d();
            if (stack != null && stack.func_77973_b() != null && stack.func_77973_b().hasCustomEntity(stack)) {
                Entity custom = stack.func_77973_b().createEntity(this, entity, stack);
                if (custom != null) {
                    entity.func_70106_y();
                    return func_72838_d(custom);
                }
            }
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entity.field_70170_p = this;
        if (entity instanceof EntityPlayer) field_73010_i.add(entity);
        field_72996_f.add(entity);
        entitiesById.put(entity.func_145782_y(), entity);
        return true;
    }

    public boolean func_72942_c(Entity entity) {
        field_73007_j.add(entity);
        return true;
    }

    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        if (entity instanceof EntityPlayer) field_73010_i.remove(entity);
    }

    public void func_72973_f(Entity entity) {
        entity.func_70106_y();
        field_73010_i.remove(entity);
        field_72996_f.remove(entity);
        entitiesById.remove(entity.func_145782_y());
    }

    /**
     * Entities added through func_72942_c are never ticked here, unlike Minecraft.
     */
    public void func_72939_s() {
        for (Object o : new ArrayList(field_72996_f)) {
            Entity e = (Entity) o;
            if (e.field_70128_L) continue;
            ++e.field_70173_aa;
            e.func_70071_h_();
        }
        Iterator it = field_72996_f.iterator();
        while (it.hasNext()) {
            Entity e = (Entity) it.next();
            if (e.field_70128_L) {
                it.remove();
                field_73010_i.remove(e);
                entitiesById.remove(e.func_145782_y());
            }
        }
        for (Object o : new ArrayList(field_147482_g)) {
            TileEntity te = (TileEntity) o;
            if (!te.func_145837_r() && te.func_145830_o()) te.func_145845_h();
        }
    }

    public Entity func_73045_a(int id) {
        return entitiesById.get(id);
    }

    public <T> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        return func_82733_a(type, box, null);
    }

    public <T> List<T> func_82733_a(Class<? extends T> type, AxisAlignedBB box, IEntitySelector selector) {
        List<T> result = new ArrayList<T>();
        for (Object o : field_72996_f) {
            Entity e = (Entity) o;
            if (type.isInstance(e) && e.field_70121_D.func_72326_a(box) && (selector == null || selector.func_82704_a(e))) result.add(type.cast(e));
        }
        return result;
    }

    public List func_72839_b(Entity exclude, AxisAlignedBB box) {
        List result = new ArrayList();
        for (Object o : field_72996_f) {
            Entity e = (Entity) o;
            if (e != exclude && e.field_70121_D.func_72326_a(box)) result.add(e);
        }
        return result;
    }

    public EntityPlayer func_72924_a(String name) {
        for (Object o : field_73010_i) {
            EntityPlayer p = (EntityPlayer) o;
            if (name.equals(p.func_70005_c_())) return p;
        }
        return null;
    }

    public EntityPlayer func_72977_a(double x, double y, double z, double distance) {
        EntityPlayer best = null;
        double bestSq = -1.0D;
        for (Object o : field_73010_i) {
            EntityPlayer p = (EntityPlayer) o;
            double d = p.func_70092_e(x, y, z);
            if ((distance < 0.0D || d < distance * distance) && (bestSq == -1.0D || d < bestSq)) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    public EntityPlayer func_72890_a(Entity entity, double distance) {
        return func_72977_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, distance);
    }

    public MovingObjectPosition func_72933_a(Vec3 start, Vec3 end) {
        return func_147447_a(start, end, false, false, false);
    }

    public MovingObjectPosition func_72901_a(Vec3 start, Vec3 end, boolean liquids) {
        return func_147447_a(start, end, liquids, false, false);
    }

    /**
     * Samples eight points per block of length, so a block clipped only at a corner can be missed;
     * the three flags are ignored and only blocks with a collision box are hit, while Minecraft
     * steps through every block crossed and uses each block's own ray trace.
     */
    public MovingObjectPosition func_147447_a(Vec3 start, Vec3 end, boolean liquids, boolean ignoreNoBox, boolean returnLast) {
        double dx = end.field_72450_a - start.field_72450_a;
        double dy = end.field_72448_b - start.field_72448_b;
        double dz = end.field_72449_c - start.field_72449_c;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = Math.max(1, (int) Math.ceil(length * 8));
        int lastX = Integer.MIN_VALUE, lastY = Integer.MIN_VALUE, lastZ = Integer.MIN_VALUE;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            int x = (int) Math.floor(start.field_72450_a + dx * t);
            int y = (int) Math.floor(start.field_72448_b + dy * t);
            int z = (int) Math.floor(start.field_72449_c + dz * t);
            if (x == lastX && y == lastY && z == lastZ) continue;
            lastX = x;
            lastY = y;
            lastZ = z;
            if (func_147437_c(x, y, z)) continue;
            AxisAlignedBB box = func_147439_a(x, y, z).func_149668_a(this, x, y, z);
            if (box == null) continue;
            MovingObjectPosition hit = box.func_72327_a(start, end);
            if (hit != null) return new MovingObjectPosition(x, y, z, hit.field_72310_e, hit.field_72307_f);
        }
        return null;
    }

    public WorldInfo func_72912_H() {
        return field_72986_A;
    }

    public GameRules func_82736_K() {
        return gameRules;
    }

    public long func_72905_C() {
        return field_72986_A.func_76063_b();
    }

    public long func_82737_E() {
        return field_72986_A.func_82573_f();
    }

    public long func_72820_D() {
        return field_72986_A.func_76073_f();
    }

    public void func_72877_b(long time) {
        field_72986_A.func_76068_b(time);
    }

    /**
     * Day is the first 12000 ticks of each 24000 whatever the weather, while Minecraft derives it
     * from sky darkening, which rain and thunder also raise.
     */
    public boolean func_72935_r() {
        return !field_73011_w.field_76576_e && func_72820_D() % 24000L < 12000L;
    }

    /**
     * Reads the stored raining flag, while Minecraft reports rain once the rain strength exceeds
     * 0.2.
     */
    public boolean func_72896_J() {
        return field_72986_A.func_76059_o();
    }

    public void func_72894_k(float strength) {
        field_73004_o = strength;
        field_73017_q = strength;
    }

    /**
     * Day time advances even when doDaylightCycle is false, unlike Minecraft's server world.
     */
    public void func_72835_b() {
        field_72986_A.func_82572_b(field_72986_A.func_82573_f() + 1L);
        field_72986_A.func_76068_b(field_72986_A.func_76073_f() + 1L);
    }

    public void func_72869_a(String particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    public void func_72956_a(Entity entity, String sound, float volume, float pitch) {
    }

    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {
    }

    public void func_72980_b(double x, double y, double z, String sound, float volume, float pitch, boolean distanceDelay) {
    }

    public void func_92088_a(double x, double y, double z, double vx, double vy, double vz, NBTTagCompound tag) {
    }
}
