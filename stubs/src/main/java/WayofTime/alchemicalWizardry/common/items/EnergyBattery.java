// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.common.items;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

/** A blood orb: its tier and the LP it holds are registered as it is made; orb recipes take any orb of at least the tier they name. */
public class EnergyBattery extends EnergyItems {
    public final int orbLevel;

    public EnergyBattery(int maxEssence, int orbLevel) {
        this.orbLevel = orbLevel;
        SoulNetworkHandler.registerOrb(orbLevel, maxEssence);
    }
}
