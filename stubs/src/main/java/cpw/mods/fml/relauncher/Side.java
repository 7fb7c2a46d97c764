// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
