// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityList {
    public static Map field_75625_b = new HashMap();
    public static Map field_75626_c = new HashMap();
    public static Map field_75623_d = new HashMap();
    public static Map field_75624_e = new HashMap();
    public static Map field_75622_f = new HashMap();

    static {
        // Only pig and villager are registered here, so any other name or id gives null, unlike
        // the game's full table.
        func_75618_a(net.minecraft.entity.passive.EntityPig.class, "Pig", 90);
        func_75618_a(net.minecraft.entity.passive.EntityVillager.class, "Villager", 120);
    }

    public static void func_75618_a(Class type, String name, int id) {
        // A reused id is accepted here, though the game throws for it too.
        if (field_75625_b.containsKey(name)) throw new IllegalArgumentException("ID is already registered: " + name);
        field_75625_b.put(name, type);
        field_75626_c.put(type, name);
        field_75623_d.put(id, type);
        field_75624_e.put(type, id);
        field_75622_f.put(name, id);
    }

    public static Entity func_75620_a(String name, World world) {
        return create((Class) field_75625_b.get(name), world);
    }

    public static Entity func_75616_a(int id, World world) {
        return create((Class) field_75623_d.get(id), world);
    }

    public static Entity func_75615_a(NBTTagCompound tag, World world) {
        Entity entity = func_75620_a(tag.func_74779_i("id"), world);
        if (entity != null) entity.func_70020_e(tag);
        return entity;
    }

    private static Entity create(Class type, World world) {
        if (type == null) return null;
        try {
            return (Entity) type.getConstructor(World.class).newInstance(world);
        } catch (Exception e) {
            return null;
        }
    }

    public static String func_75621_b(Entity entity) {
        return (String) field_75626_c.get(entity.getClass());
    }

    public static int func_75619_a(Entity entity) {
        Integer id = (Integer) field_75624_e.get(entity.getClass());
        return id == null ? 0 : id;
    }
}
