// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.power;

public interface IPowerNode<T extends IPowerNode> {
    float getCapacity();

    boolean canRequestPower();

    PowerTypes[] getValidPowerTypes();

    boolean canProvidePower(PowerTypes type);

    int getChargeRate();

    int getRequestInterval();
}
