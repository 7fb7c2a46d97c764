// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.common.registry;

public interface RegistryDelegate<T> {
    T get();

    String name();

    Class<T> type();
}
