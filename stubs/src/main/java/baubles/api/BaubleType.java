// Stand-in for Baubles: only the members this mod uses.
package baubles.api;

public enum BaubleType {
    RING, AMULET
}
