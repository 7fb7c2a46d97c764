// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

public class TileEntity {
    private static final Map<String, Class<? extends TileEntity>> nameToClassMap = new HashMap<String, Class<? extends TileEntity>>();
    private static final Map<Class<? extends TileEntity>, String> classToNameMap = new HashMap<Class<? extends TileEntity>, String>();

    protected World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    protected boolean field_145846_f;
    public int field_145847_g = -1;
    public Block field_145854_h;

    public static void func_145826_a(Class<? extends TileEntity> type, String id) {
        if (nameToClassMap.containsKey(id)) throw new IllegalArgumentException("Duplicate id: " + id);
        nameToClassMap.put(id, type);
        classToNameMap.put(type, id);
    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public void func_145834_a(World world) {
        field_145850_b = world;
    }

    public boolean func_145830_o() {
        return field_145850_b != null;
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound tag) {
        String id = classToNameMap.get(getClass());
        // This stub writes no id for an unregistered class, whereas the game throws a
        // RuntimeException for a missing mapping.
        if (id != null) tag.func_74778_a("id", id);
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public static TileEntity func_145827_c(NBTTagCompound tag) {
        Class<? extends TileEntity> type = nameToClassMap.get(tag.func_74779_i("id"));
        if (type == null) return null;
        try {
            TileEntity te = type.newInstance();
            te.func_145839_a(tag);
            return te;
        } catch (Exception e) {
            return null;
        }
    }

    public void func_145845_h() {
    }

    public int func_145832_p() {
        if (field_145847_g == -1 && field_145850_b != null) field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
        return field_145847_g;
    }

    public Block func_145838_q() {
        if (field_145854_h == null && field_145850_b != null) field_145854_h = field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
        return field_145854_h;
    }

    /**
     * This stub only refreshes the cached metadata; the game also marks the chunk modified and
     * notifies neighbouring comparators.
     */
    public void func_70296_d() {
        if (field_145850_b != null) field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
    }

    public void func_145836_u() {
        field_145854_h = null;
        field_145847_g = -1;
    }

    public boolean func_145837_r() {
        return field_145846_f;
    }

    public void func_145843_s() {
        field_145846_f = true;
    }

    public void func_145829_t() {
        field_145846_f = false;
    }

    public Packet func_145844_m() {
        return null;
    }

    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
    }
}
