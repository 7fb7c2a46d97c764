// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.material.Material;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Equality here is object identity, while Minecraft's entities compare and hash by their entity
 * id.
 */
public abstract class Entity {
    private static int nextEntityID;

    private int entityId;
    public World field_70170_p;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public final AxisAlignedBB field_70121_D;
    public boolean field_70122_E;
    public boolean field_70128_L;
    public float field_70129_M;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public float field_70138_W;
    public float field_70143_R;
    public boolean field_70145_X;
    public boolean field_70158_ak;
    public boolean field_70156_m;
    public boolean field_70133_I;
    public boolean field_70178_ae;
    public int field_70172_ad;
    public int field_70173_aa;
    public int field_71093_bK;
    public Entity field_70153_n;
    public Entity field_70154_o;
    protected Random field_70146_Z = new Random();
    protected DataWatcher field_70180_af;
    protected UUID field_96093_i = UUID.randomUUID();
    protected boolean field_71087_bX;
    private int fire;
    private NBTTagCompound customEntityData;
    private final Map<String, IExtendedEntityProperties> extendedProperties = new HashMap<String, IExtendedEntityProperties>();

    public Entity(World world) {
        this.entityId = nextEntityID++;
        this.field_70170_p = world;
        this.field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
        // No watcher values are registered, while Minecraft adds id 0 for flags and id 1 for air
        // here, so reusing those ids fails only there.
        this.field_70180_af = new DataWatcher(this);
        if (world != null) this.field_71093_bK = world.field_73011_w.field_76574_g;
        func_70107_b(0.0D, 0.0D, 0.0D);
        func_70088_a();
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
        for (Map.Entry<String, IExtendedEntityProperties> e : extendedProperties.entrySet()) e.getValue().init(this, world);
    }

    protected void func_70088_a() {
    }

    protected void func_70014_b(NBTTagCompound tag) {
    }

    protected void func_70037_a(NBTTagCompound tag) {
    }

    public int func_145782_y() {
        return entityId;
    }

    public void func_145769_d(int id) {
        entityId = id;
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    public DataWatcher func_70096_w() {
        return field_70180_af;
    }

    public String func_70005_c_() {
        String name = EntityList.func_75621_b(this);
        return name == null ? "generic" : name;
    }

    public IChatComponent func_145748_c_() {
        return new ChatComponentText(func_70005_c_());
    }

    public String func_70022_Q() {
        return EntityList.func_75621_b(this);
    }

    public void func_70071_h_() {
        func_70030_z();
    }

    public void func_70030_z() {
        field_70169_q = field_70142_S = field_70165_t;
        field_70167_r = field_70137_T = field_70163_u;
        field_70166_s = field_70136_U = field_70161_v;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        if (field_70172_ad > 0) --field_70172_ad;
        // Fire only counts down here, while Minecraft's update also deals fire damage and handles
        // water, lava and portals.
        if (fire > 0) --fire;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    protected void func_70105_a(float width, float height) {
        field_70130_N = width;
        field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        float w = field_70130_N / 2.0F;
        field_70121_D.func_72324_b(x - w, y - field_70129_M, z - w, x + w, y - field_70129_M + field_70131_O, z + w);
    }

    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = field_70165_t = x;
        field_70167_r = field_70163_u = y;
        field_70166_s = field_70161_v = z;
        field_70126_B = field_70177_z = yaw;
        field_70127_C = field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70142_S = field_70169_q = field_70165_t = x;
        // y is taken as given, while Minecraft adds field_70129_M to it here.
        field_70137_T = field_70167_r = field_70163_u = y;
        field_70136_U = field_70166_s = field_70161_v = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70101_b(float yaw, float pitch) {
        field_70177_z = yaw % 360.0F;
        field_70125_A = pitch % 360.0F;
    }

    public void func_70016_h(double x, double y, double z) {
        field_70159_w = x;
        field_70181_x = y;
        field_70179_y = z;
    }

    public void func_70024_g(double x, double y, double z) {
        field_70159_w += x;
        field_70181_x += y;
        field_70179_y += z;
    }

    public void func_70060_a(float strafe, float forward, float friction) {
        float length = strafe * strafe + forward * forward;
        if (length < 1.0E-4F) return;
        float scale = friction / Math.max(1.0F, MathHelper.func_76129_c(length));
        float sin = MathHelper.func_76126_a(field_70177_z * (float) Math.PI / 180.0F);
        float cos = MathHelper.func_76134_b(field_70177_z * (float) Math.PI / 180.0F);
        field_70159_w += (strafe * cos - forward * sin) * scale;
        field_70179_y += (forward * cos + strafe * sin) * scale;
    }

    public void func_70091_d(double dx, double dy, double dz) {
        // Moves through blocks with no collision, stepping or fall tracking, unlike Minecraft.
        func_70107_b(field_70165_t + dx, field_70163_u + dy, field_70161_v + dz);
    }

    public void func_70043_V() {
        if (field_70153_n != null) field_70153_n.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + field_70153_n.func_70033_W(), field_70161_v);
    }

    public float func_70053_R() {
        return field_70131_O / 2.0F;
    }

    public float func_70111_Y() {
        return 0.1F;
    }

    public double func_70033_W() {
        return field_70129_M;
    }

    public double func_70042_X() {
        return field_70131_O * 0.75D;
    }

    public float func_70047_e() {
        // Minecraft's Entity returns 0 here, and only living entities use 0.85 of the height.
        return field_70131_O * 0.85F;
    }

    public Vec3 func_70040_Z() {
        return func_70676_i(1.0F);
    }

    public Vec3 func_70676_i(float partial) {
        // The partial tick is ignored, while Minecraft blends in the previous rotation below 1.
        float yawCos = MathHelper.func_76134_b(-field_70177_z * 0.017453292F - (float) Math.PI);
        float yawSin = MathHelper.func_76126_a(-field_70177_z * 0.017453292F - (float) Math.PI);
        float pitchCos = -MathHelper.func_76134_b(-field_70125_A * 0.017453292F);
        float pitchSin = MathHelper.func_76126_a(-field_70125_A * 0.017453292F);
        return Vec3.func_72443_a(yawSin * pitchCos, pitchSin, yawCos * pitchCos);
    }

    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(func_70068_e(other));
    }

    public double func_70068_e(Entity other) {
        return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70011_f(double x, double y, double z) {
        return Math.sqrt(func_70092_e(x, y, z));
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        // Minecraft's Entity marks its velocity as changed and returns false here even when damage
        // is allowed.
        return !func_85032_ar();
    }

    public boolean func_85032_ar() {
        return false;
    }

    public boolean func_70067_L() {
        return false;
    }

    public boolean func_70104_M() {
        return false;
    }

    public boolean func_70028_i(Entity other) {
        return this == other;
    }

    public void func_70108_f(Entity other) {
    }

    public void func_70074_a(EntityLivingBase killed) {
    }

    public boolean func_130002_c(EntityPlayer player) {
        return false;
    }

    public void func_70100_b_(EntityPlayer player) {
    }

    public void func_70077_a(EntityLightningBolt bolt) {
        func_70015_d(8);
    }

    protected void func_70069_a(float distance) {
    }

    protected void func_70064_a(double fall, boolean onGround) {
        if (onGround) {
            if (field_70143_R > 0.0F) {
                func_70069_a(field_70143_R);
                field_70143_R = 0.0F;
            }
        } else if (fall < 0.0D) {
            field_70143_R = (float) (field_70143_R - fall);
        }
    }

    protected boolean func_70041_e_() {
        return true;
    }

    public void func_70018_K() {
        field_70133_I = true;
    }

    protected boolean func_145771_j(double x, double y, double z) {
        int bx = MathHelper.func_76128_c(x);
        int by = MathHelper.func_76128_c(y);
        int bz = MathHelper.func_76128_c(z);
        return field_70170_p != null && !field_70170_p.func_147437_c(bx, by, bz) && field_70170_p.func_147439_a(bx, by, bz).func_149668_a(field_70170_p, bx, by, bz) != null;
    }

    public boolean func_70112_a(double distanceSq) {
        return true;
    }

    public float func_70013_c(float partial) {
        return 1.0F;
    }

    public boolean func_70090_H() {
        if (field_70170_p == null) return false;
        int x = MathHelper.func_76128_c(field_70165_t);
        int y = MathHelper.func_76128_c(field_70163_u);
        int z = MathHelper.func_76128_c(field_70161_v);
        // Looks only at the block at the feet, while Minecraft returns a flag that its water
        // handling sets from the whole box.
        return field_70170_p.func_147439_a(x, y, z).func_149688_o() == Material.field_151586_h;
    }

    public boolean func_70093_af() {
        return false;
    }

    public boolean func_82150_aj() {
        return false;
    }

    public void func_82142_c(boolean invisible) {
    }

    public void func_70015_d(int seconds) {
        // Immune entities are skipped and fire protection is ignored, while Minecraft sets fire
        // regardless of immunity and shortens it by fire protection.
        if (!field_70178_ae && fire < seconds * 20) fire = seconds * 20;
    }

    public void func_70066_B() {
        fire = 0;
    }

    public boolean func_70027_ad() {
        return fire > 0;
    }

    public void func_70057_ab() {
    }

    public void func_70063_aa() {
        field_71087_bX = true;
    }

    public void func_70078_a(Entity mount) {
        if (mount == null) {
            // The rider stays where it is, while Minecraft places it on top of the mount it
            // leaves.
            if (field_70154_o != null) field_70154_o.field_70153_n = null;
            field_70154_o = null;
            return;
        }
        if (field_70154_o != null) field_70154_o.field_70153_n = null;
        field_70154_o = mount;
        mount.field_70153_n = this;
    }

    // On the server the entity leaves its world and joins the one serving the dimension; none serving it, it stays.
    public void func_71027_c(int dimension) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        WorldServer to = server == null ? null : server.func_71218_a(dimension);
        if (field_70170_p == null || field_70170_p.field_72995_K || field_70128_L || to == null) return;
        field_70170_p.func_72973_f(this);
        field_70128_L = false;
        // The Nether counts one block for eight elsewhere, so x and z are scaled by the move.
        double factor = (field_71093_bK == -1 ? 8.0 : 1.0) / (dimension == -1 ? 8.0 : 1.0);
        func_70107_b(field_70165_t * factor, field_70163_u, field_70161_v * factor);
        field_71093_bK = dimension;
        to.func_72838_d(this);
    }

    public EntityItem func_70099_a(ItemStack stack, float offsetY) {
        if (stack == null || stack.field_77994_a == 0 || field_70170_p == null) return null;
        // No pickup delay is set, while Minecraft gives the dropped item 10 ticks first.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    public EntityItem func_145779_a(net.minecraft.item.Item item, int count) {
        return func_70099_a(new ItemStack(item, count, 0), 0.0F);
    }

    public ItemStack getPickedResult(net.minecraft.util.MovingObjectPosition target) {
        // Always null, while Forge returns items for some entities, such as a spawn egg where one
        // exists.
        return null;
    }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    public String registerExtendedProperties(String identifier, IExtendedEntityProperties properties) {
        // A null id becomes empty and clashes gain underscores, while Forge uses the class's
        // simple name and appends a number.
        if (identifier == null) identifier = "";
        while (extendedProperties.containsKey(identifier)) identifier = identifier + "_";
        extendedProperties.put(identifier, properties);
        return identifier;
    }

    public IExtendedEntityProperties getExtendedProperties(String identifier) {
        return extendedProperties.get(identifier);
    }

    public void func_70109_d(NBTTagCompound tag) {
        tag.func_74782_a("Pos", doubleList(field_70165_t, field_70163_u + field_70129_M, field_70161_v));
        tag.func_74782_a("Motion", doubleList(field_70159_w, field_70181_x, field_70179_y));
        NBTTagList rotation = new NBTTagList();
        rotation.func_74742_a(new NBTTagFloat(field_70177_z));
        rotation.func_74742_a(new NBTTagFloat(field_70125_A));
        tag.func_74782_a("Rotation", rotation);
        tag.func_74776_a("FallDistance", field_70143_R);
        tag.func_74777_a("Fire", (short) fire);
        tag.func_74757_a("OnGround", field_70122_E);
        tag.func_74768_a("Dimension", field_71093_bK);
        tag.func_74772_a("UUIDMost", field_96093_i.getMostSignificantBits());
        tag.func_74772_a("UUIDLeast", field_96093_i.getLeastSignificantBits());
        if (customEntityData != null) tag.func_74782_a("ForgeData", customEntityData);
        for (Map.Entry<String, IExtendedEntityProperties> e : extendedProperties.entrySet()) {
            e.getValue().saveNBTData(tag);
        }
        func_70014_b(tag);
    }

    public boolean func_70039_c(NBTTagCompound tag) {
        String id = func_70022_Q();
        if (field_70128_L || id == null) return false;
        tag.func_74778_a("id", id);
        func_70109_d(tag);
        return true;
    }

    public void func_70020_e(NBTTagCompound tag) {
        NBTTagList pos = tag.func_150295_c("Pos", 6);
        NBTTagList motion = tag.func_150295_c("Motion", 6);
        NBTTagList rotation = tag.func_150295_c("Rotation", 5);
        // Motion is kept as stored, while Minecraft zeroes any component above 10 in size.
        field_70159_w = motion.func_150309_d(0);
        field_70181_x = motion.func_150309_d(1);
        field_70179_y = motion.func_150309_d(2);
        field_70169_q = field_70142_S = field_70165_t = pos.func_150309_d(0);
        field_70167_r = field_70137_T = field_70163_u = pos.func_150309_d(1);
        field_70166_s = field_70136_U = field_70161_v = pos.func_150309_d(2);
        field_70126_B = field_70177_z = (float) rotation.func_150309_d(0);
        field_70127_C = field_70125_A = (float) rotation.func_150309_d(1);
        field_70143_R = tag.func_74760_g("FallDistance");
        fire = tag.func_74765_d("Fire");
        field_70122_E = tag.func_74767_n("OnGround");
        field_71093_bK = tag.func_74762_e("Dimension");
        if (tag.func_74764_b("UUIDMost")) field_96093_i = new UUID(tag.func_74763_f("UUIDMost"), tag.func_74763_f("UUIDLeast"));
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        if (tag.func_74764_b("ForgeData")) customEntityData = tag.func_74775_l("ForgeData");
        for (Map.Entry<String, IExtendedEntityProperties> e : extendedProperties.entrySet()) {
            e.getValue().loadNBTData(tag);
        }
        func_70037_a(tag);
    }

    private static NBTTagList doubleList(double... values) {
        NBTTagList list = new NBTTagList();
        for (double v : values) list.func_74742_a(new NBTTagDouble(v));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + func_70005_c_() + "/" + entityId + ", x=" + field_70165_t + ", y=" + field_70163_u + ", z=" + field_70161_v + "]";
    }
}
