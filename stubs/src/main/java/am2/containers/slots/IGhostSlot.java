// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.containers.slots;

public interface IGhostSlot {
    boolean canAdjust();
}
