// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class DataWatcher {
    private final Entity field_151511_a;
    private final Map<Integer, Object> watchedObjects = new HashMap<Integer, Object>();
    private boolean objectChanged;

    public DataWatcher(Entity owner) {
        this.field_151511_a = owner;
    }

    public void func_75682_a(int id, Object value) {
        if (id > 31) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 31)");
        if (watchedObjects.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        watchedObjects.put(id, value);
    }

    public void func_82709_a(int id, int type) {
        watchedObjects.put(id, null);
    }

    public void func_75692_b(int id, Object value) {
        if (!watchedObjects.containsKey(id)) throw new NullPointerException("Unregistered data watcher id " + id);
        // Marks a change even for an equal value, while Minecraft flags only a real change.
        watchedObjects.put(id, value);
        objectChanged = true;
    }

    public void func_82708_h(int id) {
        objectChanged = true;
    }

    public boolean func_75684_a() {
        return objectChanged;
    }

    private Object get(int id) {
        if (!watchedObjects.containsKey(id)) throw new NullPointerException("Unregistered data watcher id " + id);
        return watchedObjects.get(id);
    }

    public byte func_75683_a(int id) {
        // Any stored number converts, while Minecraft casts to the exact boxed type and throws on
        // a mismatch.
        return ((Number) get(id)).byteValue();
    }

    public short func_75693_b(int id) {
        return ((Number) get(id)).shortValue();
    }

    public int func_75679_c(int id) {
        return ((Number) get(id)).intValue();
    }

    public float func_111145_d(int id) {
        return ((Number) get(id)).floatValue();
    }

    public String func_75681_e(int id) {
        return (String) get(id);
    }

    public ItemStack func_82710_f(int id) {
        return (ItemStack) get(id);
    }
}
