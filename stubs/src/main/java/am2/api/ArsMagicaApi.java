// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;

public class ArsMagicaApi {
    public static final IAttribute maxBurnoutBonus = new RangedAttribute("am2.maxBurnoutBonus", 0.0D, 0.0D, Double.MAX_VALUE);
    public static final IAttribute xpGainModifier = new RangedAttribute("am2.xpMultiplier", 1.0D, 0.0D, Double.MAX_VALUE);
}
