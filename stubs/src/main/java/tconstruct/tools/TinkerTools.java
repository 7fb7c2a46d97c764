// Stand-in for Tinkers' Construct: only the tool items this mod uses.
package tconstruct.tools;

import net.minecraft.item.Item;
import tconstruct.tools.items.Pattern;
import tconstruct.tools.items.ToolPart;

public class TinkerTools {
    public static Item toolRod = new ToolPart("ToolRod");
    public static Item toolShard = new ToolPart("ToolShard");
    public static Item[] patternOutputs = { toolRod, new ToolPart("PickaxeHead"), new ToolPart("ShovelHead"),
            new ToolPart("AxeHead"), new ToolPart("SwordBlade"), null, new ToolPart("Binding") };
    public static Item woodPattern = new Pattern(new int[] { 0, 1, 2, 2, 2, 2, 0, 1 });
}
