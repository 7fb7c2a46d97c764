// Stand-in for Tinkers' Construct: only the weaponry items this mod uses.
package tconstruct.weaponry;

import net.minecraft.item.Item;
import tconstruct.tools.items.Pattern;
import tconstruct.tools.items.ToolPart;

public class TinkerWeaponry {
    public static Item[] patternOutputs = { new ToolPart("BowLimb"), new ToolPart("CrossbowLimb"), new ToolPart("CrossbowBody") };
    public static Item woodPattern = new Pattern(new int[] { 3, 3, 5 });
}
