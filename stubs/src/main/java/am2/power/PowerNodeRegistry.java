// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.power;

import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.World;

public class PowerNodeRegistry {
    private static final Map<World, PowerNodeRegistry> REGISTRIES = new WeakHashMap<World, PowerNodeRegistry>();

    private final Map<IPowerNode, PowerNodeEntry> nodes = new IdentityHashMap<IPowerNode, PowerNodeEntry>();

    public static PowerNodeRegistry For(World world) {
        PowerNodeRegistry reg = REGISTRIES.get(world);
        if (reg == null) {
            reg = new PowerNodeRegistry();
            REGISTRIES.put(world, reg);
        }
        return reg;
    }

    public PowerNodeEntry registerPowerNode(IPowerNode node) {
        PowerNodeEntry entry = nodes.get(node);
        if (entry == null) {
            entry = new PowerNodeEntry();
            nodes.put(node, entry);
        }
        return entry;
    }

    public void removePowerNode(IPowerNode node) {
        nodes.remove(node);
    }

    public boolean isNodeRegistered(IPowerNode node) {
        return nodes.containsKey(node);
    }

    public PowerNodeEntry getPowerNodeData(IPowerNode node) {
        return registerPowerNode(node);
    }

    public float getPower(IPowerNode node, PowerTypes type) {
        PowerNodeEntry entry = nodes.get(node);
        return entry == null ? 0.0f : entry.getPower(type);
    }

    public void setPower(IPowerNode node, PowerTypes type, float amount) {
        registerPowerNode(node).setPower(type, Math.max(0.0f, Math.min(amount, node.getCapacity())));
    }

    public boolean checkPower(IPowerNode node, PowerTypes type, float amount) {
        return getPower(node, type) >= amount;
    }

    public float insertPower(IPowerNode node, PowerTypes type, float amount) {
        PowerNodeEntry entry = registerPowerNode(node);
        float current = entry.getPower(type);
        float added = Math.max(0.0f, Math.min(amount, node.getCapacity() - current));
        entry.setPower(type, current + added);
        return added;
    }

    public float consumePower(IPowerNode node, PowerTypes type, float amount) {
        PowerNodeEntry entry = registerPowerNode(node);
        float current = entry.getPower(type);
        float taken = Math.max(0.0f, Math.min(amount, current));
        entry.setPower(type, current - taken);
        return taken;
    }

    public PowerTypes getHighestPowerType(IPowerNode node) {
        PowerNodeEntry entry = nodes.get(node);
        return entry == null ? PowerTypes.NONE : entry.getHighestPowerType();
    }
}
