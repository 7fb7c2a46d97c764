// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.api.soulNetwork;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class SoulNetworkHandler {
    /**
     * Networks live in this static map only for the life of the process, unlike Blood Magic, which
     * keeps each owner's essence in the world's saved data across restarts.
     */
    private static final Map<String, int[]> NETWORKS = new HashMap<String, int[]>();
    private static final Map<Integer, Integer> ORB_CAPACITIES = new HashMap<Integer, Integer>();

    private static int[] network(String owner) {
        int[] network = NETWORKS.get(owner);
        if (network == null) {
            network = new int[2];
            NETWORKS.put(owner, network);
        }
        return network;
    }

    public static int getCurrentEssence(String owner) {
        return owner == null || owner.isEmpty() ? 0 : network(owner)[0];
    }

    public static void setCurrentEssence(String owner, int essence) {
        network(owner)[0] = Math.max(0, essence);
    }

    public static int getCurrentMaxOrb(String owner) {
        return network(owner)[1];
    }

    public static void setMaxOrbToMax(String owner, int maxOrb) {
        int[] network = network(owner);
        network[1] = Math.max(network[1], maxOrb);
    }

    /** Called by each blood orb item as it is made. */
    public static void registerOrb(int orbLevel, int maxEssence) {
        ORB_CAPACITIES.put(orbLevel, maxEssence);
    }

    public static int getMaximumForOrbTier(int maxOrb) {
        Integer capacity = ORB_CAPACITIES.get(maxOrb);
        return capacity == null ? 0 : capacity;
    }

    public static void addCurrentEssenceToMaximum(String owner, int addedEssence, int maximum) {
        int essence = getCurrentEssence(owner);
        setCurrentEssence(owner, essence + Math.max(0, Math.min(addedEssence, maximum - essence)));
    }

    public static int syphonFromNetwork(String owner, int amount) {
        if (owner == null || owner.isEmpty() || amount <= 0)
            return 0;
        int[] network = network(owner);
        if (network[0] < amount)
            return 0;
        network[0] -= amount;
        return amount;
    }

    public static int syphonFromNetwork(ItemStack stack, int amount) {
        return syphonFromNetwork(getOwnerName(stack), amount);
    }

    public static String getOwnerName(ItemStack stack) {
        return stack != null && stack.func_77942_o() ? stack.func_77978_p().func_74779_i("ownerName") : "";
    }

    public static boolean checkAndSetItemPlayer(ItemStack stack, EntityPlayer player) {
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = stack.func_77978_p();
        String owner = tag.func_74779_i("ownerName");
        if (owner.isEmpty()) {
            tag.func_74778_a("ownerName", player.func_70005_c_());
            return true;
        }
        return owner.equals(player.func_70005_c_());
    }
}
