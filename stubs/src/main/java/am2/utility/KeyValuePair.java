// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.utility;

public class KeyValuePair<K, V> {
    private final K key;
    private V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyValuePair)) return false;
        KeyValuePair<?, ?> p = (KeyValuePair<?, ?>) o;
        return (key == null ? p.key == null : key.equals(p.key)) && (value == null ? p.value == null : value.equals(p.value));
    }

    @Override
    public int hashCode() {
        return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }
}
