// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.common;

public interface ModContainer {
    String getModId();
    String getName();
    String getVersion();
}
