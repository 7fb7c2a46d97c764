// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.power;

import am2.api.power.PowerTypes;
import java.util.HashMap;
import java.util.Map;

public class PowerNodeEntry {
    private final Map<PowerTypes, Float> power = new HashMap<PowerTypes, Float>();

    public float getPower(PowerTypes type) {
        Float f = power.get(type);
        return f == null ? 0.0f : f;
    }

    public void setPower(PowerTypes type, float amount) {
        power.put(type, amount);
    }

    public PowerTypes getHighestPowerType() {
        PowerTypes best = PowerTypes.NONE;
        float most = 0.0f;
        for (Map.Entry<PowerTypes, Float> e : power.entrySet()) {
            if (e.getValue() > most) {
                most = e.getValue();
                best = e.getKey();
            }
        }
        return best;
    }
}
