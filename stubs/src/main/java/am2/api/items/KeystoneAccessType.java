// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.items;

public enum KeystoneAccessType {
    USE, BREAK
}
