// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.common.items;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

/** A blood orb: its tier and the LP it holds are registered as it is made. */
public class EnergyBattery extends EnergyItems {
    public EnergyBattery(int maxEssence, int orbLevel) {
        SoulNetworkHandler.registerOrb(orbLevel, maxEssence);
    }
}
