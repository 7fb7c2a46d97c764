// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegistryNamespaced<V> implements Iterable<V> {
    private final Map<String, V> byName = new LinkedHashMap<String, V>();
    private final Map<Integer, V> byId = new HashMap<Integer, V>();
    private final Map<V, Integer> ids = new IdentityHashMap<V, Integer>();
    private final Map<V, String> names = new IdentityHashMap<V, String>();

    public void func_148756_a(int id, String name, V value) {
        String key = name.indexOf(':') < 0 ? "minecraft:" + name : name;
        byName.put(key, value);
        byId.put(id, value);
        ids.put(value, id);
        names.put(value, key);
    }

    public V func_82594_a(String name) {
        if (name == null) return null;
        return byName.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    public V func_148754_a(int id) {
        return byId.get(id);
    }

    public int func_148757_b(Object value) {
        Integer id = ids.get(value);
        return id == null ? -1 : id;
    }

    public String func_148750_c(Object value) {
        return names.get(value);
    }

    public boolean func_148741_d(String name) {
        return func_82594_a(name) != null;
    }

    public Set<String> func_148742_b() {
        return byName.keySet();
    }

    public int nextFreeId(int from) {
        int id = from;
        while (byId.containsKey(id)) id++;
        return id;
    }

    /**
     * Iterates a copy in name-registration order, where Minecraft iterates the registered values
     * in id order.
     */
    @Override
    public Iterator<V> iterator() {
        List<V> values = new ArrayList<V>(byName.values());
        return values.iterator();
    }
}
